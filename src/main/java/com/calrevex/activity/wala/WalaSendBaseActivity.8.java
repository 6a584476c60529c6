package com.calrevex.activity.wala;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calrevex.R;
import com.calrevex.base.TranslucentActivity;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.Comment;
import com.calrevex.model.MessageComm;
import com.calrevex.model.Movie;
import com.calrevex.model.SearchCommendAct;
import com.calrevex.model.WalaSource;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.json.ActorRelevance;
import com.calrevex.model.json.MovieRelevance;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.WeakHandler;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.emoticon.EmojiconEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base for wala-sending screens. Subclasses supply the layout through getContentView and a hook
 * through afterCreate. Each method first checks PatchProxy and runs a registered patch instead of
 * its own body.
 */
public abstract class WalaSendBaseActivity extends TranslucentActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Bitmap bitmap;
    /**
     * Static, so every instance shares the value from the most recent fillUrlWithImage that found
     * tags.
     */
    public static int stillCanChoose;
    /**
     * Static and read by fillUrlWithImage. It must be set before that call.
     */
    protected static Comment comment;
    protected EmojiconEditText walaContent;
    /**
     * Kept in a field so Glide callbacks can edit the same Editable after fillUrlWithImage
     * returns.
     */
    protected Editable editableText;  // 全局变量



    public abstract int getContentView();

    public abstract void afterCreate();


    /**
     * Fills send2Intent with related_tag, related_id and a model extra chosen by the runtime type
     * of relatedItem, then starts it. Nothing happens when context is null. A non-blank relatedId
     * always wins over the item's own id. An item of none of the listed types gets no related_tag,
     * and gets related_id only when relatedId is non-blank.
     */
    private static void send2Task(final boolean globle, final Activity context, final String relatedId, Object relatedItem, Intent send2Intent, Serializable model) {
        // When PatchProxy reports a patch for this method, the patch runs with the same arguments
        // and the body below is skipped. The boolean travels as byte 1 or 0 because the argument
        // array holds only objects.
        if (PatchProxy.isSupport(new Object[]{globle ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0), context, relatedId, relatedItem, send2Intent, model}, null, changeQuickRedirect, true, "20f998e8b2270280e24e95d554a53418", 4611686018427387904L, new Class[]{Boolean.TYPE, Activity.class, String.class, Object.class, Intent.class, Serializable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{globle ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0), context, relatedId, relatedItem, send2Intent, model}, null, changeQuickRedirect, true, "20f998e8b2270280e24e95d554a53418", new Class[]{Boolean.TYPE, Activity.class, String.class, Object.class, Intent.class, Serializable.class}, Void.TYPE);
        } else if (context != null) {
            if (relatedItem instanceof ActorRelevance) {
                ActorRelevance actorRelevance = (ActorRelevance) relatedItem;
                Actor actor = new Actor();
                actor.id = actorRelevance.id;
                actor.headLogo = actorRelevance.headPicUrl;
                actor.hLogo = actorRelevance.hLogo;
                actor.name = actorRelevance.chinesename;
                actor.englishName = actorRelevance.engname;
                send2Intent.putExtra("related_tag", "star");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", actorRelevance.id);
                }
                send2Intent.putExtra("ACTOR_MODEL", actor);
            } else if (relatedItem instanceof MovieRelevance) {
                MovieRelevance movieRelevance = (MovieRelevance) relatedItem;
                Movie movie = new Movie();
                movie.logo = movieRelevance.logo;
                movie.movieid = movieRelevance.id;
                movie.hLogo = movieRelevance.hLogo;
                movie.moviename = movieRelevance.name;
                send2Intent.putExtra("related_tag", "movie");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", movieRelevance.id);
                }
                send2Intent.putExtra("MOVIE_MODEL", movie);
            } else if (relatedItem instanceof Movie) {
                Movie movie = (Movie) relatedItem;
                send2Intent.putExtra("related_tag", "movie");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", movie.movieid);
                }
                send2Intent.putExtra("MOVIE_MODEL", movie);
            } else if (relatedItem instanceof Actor) {
                Actor actor = (Actor) relatedItem;
                send2Intent.putExtra("related_tag", "star");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", actor.id);
                }
                send2Intent.putExtra("ACTOR_MODEL", actor);
            } else if (relatedItem instanceof Cinema) {
                Cinema cinema = (Cinema) relatedItem;
                send2Intent.putExtra("related_tag", "cinema");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", cinema.cinemaId);
                }
                send2Intent.putExtra("CINEMA_MODEL", cinema);
            } else if (relatedItem instanceof SearchCommendAct) {
                SearchCommendAct ac = (SearchCommendAct) relatedItem;
                send2Intent.putExtra("related_tag", "movie");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", ac.activityid);
                }
                send2Intent.putExtra("ACT_MODEL", ac);
            } else if (relatedItem instanceof WalaSource) {
                WalaSource source = (WalaSource) relatedItem;
                send2Intent.putExtra("related_id", source.id);
                send2Intent.putExtra("related_tag", source.tag);
            } else if (relatedItem instanceof Drama) {
                Drama drama = (Drama) relatedItem;
                send2Intent.putExtra("related_tag", "drama");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", drama.dramaid);
                }
                send2Intent.putExtra("DRAMA_MODEL", drama);
            }
            // This is a separate if rather than part of the chain above, so MessageComm is tested
            // after the type branches and only it skips the relatedId check in the else below.
            if (relatedItem instanceof MessageComm) {
                MessageComm comm = (MessageComm) relatedItem;
                send2Intent.putExtra("related_tag", "movie");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", comm.movieId);
                }
            } else {
                // This runs for every item that is not a MessageComm. A non-blank relatedId
                // therefore also replaces the id that the WalaSource branch took from source.id,
                // while the tag from source.tag stays.
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                }
            }
            if (globle) {
                // The extra is only written when true, so a false value leaves it absent.
                send2Intent.putExtra("intent_global", globle);
            }
            // If the target activity is already on top of the stack, it is reused and gets this
            // intent through onNewIntent instead of a new instance being stacked.
            send2Intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (model != null)
                send2Intent.putExtra("SER_MODEL", model);
            context.startActivity(send2Intent);
            // The new screen fades in. A 0 means no exit animation for the current one.
            context.overridePendingTransition(R.anim.bk_fade_in, 0);
        }
    }

    /**
     * Opens WalaPollActivity with the extras rules of send2Task.
     */
    public static void send2WalaPollTask(boolean globle, Activity context, String relatedId, Object relatedItem, Serializable model) {
        if (PatchProxy.isSupport(new Object[]{globle ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0), context, relatedId, relatedItem, model}, null, changeQuickRedirect, true, "4b4cb3f2eac52f0f5fa8bd7312052899", 4611686018427387904L, new Class[]{Boolean.TYPE, Activity.class, String.class, Object.class, Serializable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{globle ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0), context, relatedId, relatedItem, model}, null, changeQuickRedirect, true, "4b4cb3f2eac52f0f5fa8bd7312052899", new Class[]{Boolean.TYPE, Activity.class, String.class, Object.class, Serializable.class}, Void.TYPE);
        } else {
            send2Task(globle, context, relatedId, relatedItem, new Intent(context, WalaPollActivity.class), model);
        }
    }

    //note 主要为了填充view
    public void fillUrlWithImage(){
        // Rebuilds the static comment's body inside walaContent. comment and comment.body must be
        // non-null. A body without "<img" replaces the editor text. Otherwise every piece is
        // appended to the editor's current content, so the editor is expected to start empty.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7d07186e0d1ec9e8b870be71d4a5e52", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7d07186e0d1ec9e8b870be71d4a5e52", new Class[0], Void.TYPE);
        } else {
            //note 上来就先把text塞进去呀，然后再填充imageSpan进去咯
            String initContent = comment.body;
            Log.d("WalaSend2Activity","初始content是："+initContent);
            //note 建一个list保存url，一个list保存local，然后一一对应就可以啦
            //note 没有输入图片就直接输入正文就好啦
            if (!initContent.contains("<img")) this.walaContent.setText(initContent);
            else {
                //note 有输入图片就分开输入
                //note 匹配
                Pattern p = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]+local\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
                // A tag matches only when src comes before local and both values hold at least one
                // character. A tag that does not match stays as plain text inside the surrounding
                // pieces.
                Matcher m = p.matcher(initContent);
                // now 分离出文本content中图片的result
                List<String> imageTxt = new ArrayList<>();
                // now 分离出文本content中图片的网络url
                List<String> imageUrl = new ArrayList<>();
                // now 分离出文本content中图片的本地local
                List<String> imageLocal = new ArrayList<>();
                // now 文本content中图片的位置
                List<Integer> startPositions = new ArrayList<>();
                List<Integer> endPositions = new ArrayList<>();
                // The five lists fill in step, one entry per match, so index i refers to the same
                // tag in each.
                while (m.find()) {
                    //note 每次获取到了img后，就将它加到list里面
                    imageTxt.add(m.group());
                    imageUrl.add(m.group(1));
                    imageLocal.add(m.group(2));
                    int startNow = m.start();
                    int endNow = m.end();
                    startPositions.add(startNow);
                    endPositions.add(endNow);
                }
                //note 还可以再选的图片数量
                stillCanChoose = 8 - imageTxt.size();
                //note 获取输入框全部内容
                editableText = walaContent.getEditableText();
                //note 首先把第一部分的文本塞进去
                //note 第一部分 有时候图片在最前面所以start就是0了
                if (startPositions.size()>0)
                    editableText.append(initContent.substring(0, startPositions.get(0)));
                for (int i = 0; i < imageLocal.size(); ++i) {
                    //note 塞img进去
                    final String aimage = imageTxt.get(i);
                    String localAdd = imageLocal.get(i);
                    String urlAdd = imageUrl.get(i);
                    int startNow = startPositions.get(i);
                    if (!StringUtils2.isBlank(localAdd)) {
                        //note 证明是本地图片
                        SpannableString spanLoad = loadPicLocal(localAdd, aimage);
                        editableText.append(spanLoad);
                        Log.d("WalaSend2Activity","加入了本地图片："+editableText.toString());
                    } else {
                        //note 证明需要重新获取url
                        Bitmap cacheRaw = ImageLoader2.getInstance(this).getBitmapFromCache(UrlUtils.getCacheKey(urlAdd));
                        if (cacheRaw != null) {
                            //note 缓存中有现成的cache
                            ImageSpan imageSpan = new ImageSpan(this, cacheRaw);
                            SpannableString CrystalText = new SpannableString(aimage);
                            // The span covers the whole tag text, so the editor shows the picture
                            // while the Editable still holds the original markup for sending.
                            CrystalText.setSpan(imageSpan, 0, aimage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editableText.append(CrystalText);
                            Log.d("WalaSend2Activity","加入了缓存图片："+editableText.toString());
                        } else {
                            //note 缓存中没有现成的cache，那就获取之吧
                            editableText.append(aimage);
                            Log.d("WalaSend2Activity","加入了异步图片："+editableText.toString());
                            int length = editableText.toString().length();
                            Log.d("WalaSend2Activity","图片的位置是："+(length-aimage.length())+"到"+length);
                            // The image span is attached later, when the download finishes.
                            // startNow is the tag's offset in comment.body. It matches the offset
                            // in the editor only while every earlier piece was appended at its
                            // original length.
                            loadUrlWithoutCache(urlAdd, aimage, startNow);
                        }
                    }
                    // Text between the end of tag i and the start of tag i+1. After the last tag
                    // nothing is appended here, because the tail is added below.
                    if (i+1 < startPositions.size()) {
                        //note 不是最后一个就重复操作
                        String textAdd = initContent.substring(endPositions.get(i), startPositions.get(i + 1));
                        //note 塞入EditText
                        editableText.append(textAdd);
                    }
                }
                //note 最后一张图片之后的文本
                if (endPositions.size() > 0) {
                    editableText.append(initContent.substring(endPositions.get(endPositions.size()-1)));
                } else {
                    // This branch is reached only when the body contains "<img" but no tag
                    // matched, so the whole body goes in unchanged.
                    editableText.append(initContent);
                }
            }
        }
    }

    /**
     * Downloads urlAdd with Glide and, on success, puts an image span over aimage.length()
     * characters starting at StartNow in editableText. No span is set if the load never succeeds.
     */
    private void loadUrlWithoutCache(String urlAdd, String aimage, int StartNow) {
        if (PatchProxy.isSupport(new Object[]{urlAdd, aimage, new Integer(StartNow)}, this, changeQuickRedirect, false, "4af12f2892e0fbd373c8a9dc063479d3", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{urlAdd, aimage, new Integer(StartNow)}, this, changeQuickRedirect, false, "4af12f2892e0fbd373c8a9dc063479d3", new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            Glide.with(this)
                    .load(urlAdd)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (PatchProxy.isSupport(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, "c2219a0113724444d3e59a96b905760d", 4611686018427387904L, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, "c2219a0113724444d3e59a96b905760d", new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE);
                            } else {
                                // now 在这儿调用replace
                                ImageSpan pic2 = new ImageSpan(WalaSendBaseActivity.this, resource);
                                SpannableString CrystalText2 = new SpannableString(aimage);
                                //note 把整段都假如啦
                                CrystalText2.setSpan(pic2, 0, aimage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                Log.d("WalaSend2Activity", "替换的位置是：" + StartNow);
                                // The replacement text is the same tag string with a span, so the
                                // editor's character content and length stay the same.
                                editableText.replace(StartNow, StartNow + aimage.length(), CrystalText2);
                            }
                        }
                    });
        }
    }


    private SpannableString loadPicLocal(String localAdd, String aimage) {
        if (PatchProxy.isSupport(new Object[]{localAdd, aimage}, this, changeQuickRedirect, false, "a8d47e96af95f3df4b16e550df053195", 4611686018427387904L, new Class[]{String.class, String.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{localAdd, aimage}, this, changeQuickRedirect, false, "a8d47e96af95f3df4b16e550df053195", new Class[]{String.class, String.class}, SpannableString.class);
        } else {
            // decodeFile yields null for an unreadable or undecodable file. An empty string is
            // then returned and the tag text is dropped from the editor.
            Bitmap raw = BitmapFactory.decodeFile(localAdd);
            if (raw != null) {
                Bitmap Strbitmap1 = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight());
                ImageSpan pic1 = new ImageSpan(this, Strbitmap1);
                SpannableString CrystalText1 = new SpannableString(aimage);
                CrystalText1.setSpan(pic1, 0, aimage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return CrystalText1;
            } else {
                //note 访问错误
                return new SpannableString("");
            }
        }
    }

    /**
     * Returns at once, with a span from the cached bitmap on a hit and as bare tag text on a miss.
     * The Glide load on a miss does not change the returned value.
     */
    private SpannableString loadPicRemote(String urlAdd, final String aimage) {
        if (PatchProxy.isSupport(new Object[]{urlAdd, aimage}, this, changeQuickRedirect, false, "dbab2303f836122c80188812b11534a1", 4611686018427387904L, new Class[]{String.class, String.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{urlAdd, aimage}, this, changeQuickRedirect, false, "dbab2303f836122c80188812b11534a1", new Class[]{String.class, String.class}, SpannableString.class);
        } else {
            SpannableString CrystalText2;
            Bitmap cache = ImageLoader2.getInstance(this).getBitmapFromCache(UrlUtils.getCacheKey(urlAdd));
            CrystalText2 = new SpannableString(aimage);
            if (cache != null) {
                ImageSpan imageSpan = new ImageSpan(this, cache);
                CrystalText2.setSpan(imageSpan, 0, aimage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //note 缓存中没有现成的cache，那就获取之吧
                Glide.with(this)
                        .load(urlAdd)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (PatchProxy.isSupport(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, "7a6cab0722ae7e33567baeec168d7a83", 4611686018427387904L, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, "7a6cab0722ae7e33567baeec168d7a83", new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE);
                                } else {
                                    ImageSpan pic2 = new ImageSpan(WalaSendBaseActivity.this, resource);
                                    String aimage = "<img src=\"" + urlAdd + "\" local=\"\" /> \n";
                                    SpannableString CrystalText2 = new SpannableString(aimage);
                                    //note 把整段都假如啦
                                    CrystalText2.setSpan(pic2, 0, aimage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        });
            }
            return CrystalText2;
        }
    }


    /**
     * Countdown of one tick per second on a WeakHandler. The runnable reposts itself while time is
     * above 0.
     */
    public class TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakHandler handler;
        public Runnable runnable;
        private int time;
        private TimerTaskCallback timerTaskCallback;

        public TimerTask(int time, TimerTaskCallback timerTaskCallback) {
            if (PatchProxy.isSupport(new Object[]{WalaSendBaseActivity.this, new Integer(time), timerTaskCallback}, this, changeQuickRedirect, false, "79ae2b9f304a062670926874173ae967", 6917529027641081856L, new Class[]{WalaSendBaseActivity.class, Integer.TYPE, TimerTaskCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WalaSendBaseActivity.this, new Integer(time), timerTaskCallback}, this, changeQuickRedirect, false, "79ae2b9f304a062670926874173ae967", new Class[]{WalaSendBaseActivity.class, Integer.TYPE, TimerTaskCallback.class}, Void.TYPE);
                return;
            }
            this.time = 0;
            this.handler = new WeakHandler();
            this.runnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "959cce43d5b665d21fdcc632f93e182e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "959cce43d5b665d21fdcc632f93e182e", new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        if (TimerTask.this.time > 0) {
                            // The next tick is scheduled before update is called, so an exception
                            // from update is swallowed and the countdown still continues.
                            TimerTask.this.handler.postDelayed(this, 1000L);
                            if (TimerTask.this.timerTaskCallback != null) {
                                // update gets the value before the decrement. With time 3 the
                                // calls are update(3), update(2), update(1) at one-second steps,
                                // then end() on the fourth run. With no callback, time is never
                                // decremented and the runnable keeps reposting every second until
                                // removed.
                                TimerTask.this.timerTaskCallback.update(TimerTask.this.time--);
                            }
                        } else if (TimerTask.this.timerTaskCallback != null) {
                            TimerTask.this.timerTaskCallback.end();
                        }
                    } catch (Exception e) {
                    }
                }
            };
            this.time = time;
            this.timerTaskCallback = timerTaskCallback;
        }

        /**
         * Cancels the pending tick without restarting it, so start() has to be called again for
         * the new value to count down.
         */
        public void setTime(int time) {
            if (PatchProxy.isSupport(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, "aebfefb54a8156513c8203b4c54febb0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, "aebfefb54a8156513c8203b4c54febb0", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            this.time = time;
            this.handler.removeCallbacks(this.runnable);
        }

        public void setTimerTaskCallback(TimerTaskCallback timerTaskCallback) {
            this.timerTaskCallback = timerTaskCallback;
        }

        /**
         * end() fires even if the timer never ran, and before the pending tick is removed.
         */
        public void stop() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "348263871249d854cf3313c20a2ee5e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "348263871249d854cf3313c20a2ee5e2", new Class[0], Void.TYPE);
                return;
            }
            if (this.timerTaskCallback != null) {
                this.timerTaskCallback.end();
            }
            this.handler.removeCallbacks(this.runnable);
        }

        /**
         * Cancels the pending tick without calling end().
         */
        public void removeCallback() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a753cb5a8953b3a33c60c689373072c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a753cb5a8953b3a33c60c689373072c", new Class[0], Void.TYPE);
            } else {
                this.handler.removeCallbacks(this.runnable);
            }
        }

        public void start() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fffc8088e170211436d53c77452dfa3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fffc8088e170211436d53c77452dfa3", new Class[0], Void.TYPE);
            } else {
                // The first tick runs right away rather than after one second. Calling start again
                // while running posts a second chain, and then both tick.
                this.handler.post(this.runnable);
            }
        }
    }

    /**
     * update receives the remaining count. end is called when the count reaches 0 and also on
     * every stop().
     */
    public interface TimerTaskCallback {
        void end();

        void update(int i);
    }
}
