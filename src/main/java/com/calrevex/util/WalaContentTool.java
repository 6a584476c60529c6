package com.calrevex.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.actor.ArtistDetailActivity;
import com.calrevex.activity.drama.theatre.MyTheatreDetailActivity;
import com.calrevex.activity.label.LabelDetailActivity;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.db.service.ActorExecutor;
import com.calrevex.db.service.OnExecutorListener;
import com.calrevex.model.Actor;
import com.calrevex.model.Advert;
import com.calrevex.model.Comment;
import com.calrevex.model.Member;
import com.calrevex.model.json.Label;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.views.emoticon.EmojiconSpan;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 泡泡文本处理工厂，主要负责以下处理 1、表情文本的解析处理 2、分享内容超级链接的生产 3、评论回复状态的更新
 *
 */
public class WalaContentTool {
	/**
	 * Every method below first asks PatchProxy.isSupport with this field; when it answers true,
	 * the call goes through accessDispatch and the body in the else branch never runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static HashMap<String, String> emojiCodeMap;

	static {
		// The static block fills emojiCodeMap up front, so applyEmojiSpans can read the field
		// directly without going through the getter.
		if (PatchProxy.isSupport(new Object[] {}, null, changeQuickRedirect,
				true, "0a4ed6c8263bb259ee72063b21faa9ba", 4611686018427387904L,
				new Class[] {}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {}, null,
					changeQuickRedirect, true,
					"0a4ed6c8263bb259ee72063b21faa9ba", new Class[] {},
					Void.TYPE);
		} else {
			getEmojiCodeMap();
		}
	}

	/**
	 * 给表情文本一个图片地址与本地图片关联
	 */
	public static HashMap<String, String> getEmojiCodeMap() {
		if (PatchProxy.isSupport(new Object[] {}, null,
						changeQuickRedirect, true, "87d41354a01a92e800ee131a2e291c39",
						4611686018427387904L, new Class[] {}, HashMap.class)) {
			return (HashMap) PatchProxy.accessDispatch(new Object[] {}, null,
					changeQuickRedirect, true, "87d41354a01a92e800ee131a2e291c39",
					new Class[] {}, HashMap.class);
		} else {
			// The map is built once and reused. The "0" is a literal prefix, not padding: i=1
			// gives key "[xg01]" with value "xg01", and i=10 gives "[xg010]" with value "xg010".
			// LinkedHashMap keeps insertion order, from i=1 to i=20.
			if (emojiCodeMap == null) {
				emojiCodeMap = new LinkedHashMap<String, String>();
				for (int i = 1; i <= 20; i++) {
					StringBuffer key = new StringBuffer();
					StringBuffer value = new StringBuffer();

					key.append("[xg0").append(i).append("]");
					value.append("xg0").append(i);

					emojiCodeMap.put(key.toString(), value.toString());
				}
			}
			return emojiCodeMap;
		}
	}

	/**
	 * Puts an EmojiconSpan of width x height over each pattern match that is a key in
	 * emojiCodeMap. Matches that are not keys stay as plain text, such as "[jd01]" or "[01]",
	 * which the pattern accepts. Matches that start before offset are skipped. Callers catch the
	 * declared reflection exceptions and only log them.
	 */
	private static void applyEmojiSpans(Context context, Spannable text,
			Pattern pattern, int offset, final int width, final int height)
			throws SecurityException, NoSuchFieldException,
			IllegalArgumentException, IllegalAccessException {
		if (PatchProxy.isSupport(new Object[] { context, text, pattern,
						Integer.valueOf(offset), Integer.valueOf(width),
						Integer.valueOf(height) }, null, changeQuickRedirect,
						true, "2f9492bdcf0cfbbf7cc515124ea55bd0",
						4611686018427387904L, new Class[] { Context.class,
								Spannable.class, Pattern.class, Integer.TYPE,
								Integer.TYPE, Integer.TYPE }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { context, text, pattern,
					Integer.valueOf(offset), Integer.valueOf(width),
					Integer.valueOf(height) }, null, changeQuickRedirect, true,
					"2f9492bdcf0cfbbf7cc515124ea55bd0", new Class[] { Context.class, Spannable.class,
							Pattern.class, Integer.TYPE, Integer.TYPE,
							Integer.TYPE }, Void.TYPE);
		} else {
			Matcher matcher = pattern.matcher(text);
			int index = offset;

			while (matcher.find()) {
				String valueKey = matcher.group();

				// index only moves forward, to the end of the last match that got a span, so a
				// match that starts before index gets no span.
				if (matcher.start() >= index) {
					String valueStr = emojiCodeMap.get(valueKey);

					if (valueStr != null) {

						// For example, "[xg03]" becomes "emoji/xg03.png".
						String path = "emoji/" + valueStr + ".png";

						EmojiconSpan span = new EmojiconSpan(context, path,
								width, height);

						int end = matcher.start() + valueKey.length();
						text.setSpan(span, matcher.start(), end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						if (end < text.length()) {
							index = end;
						}
					}
				}
			}
		}
	}

	/**
	 * The text with its emoji codes (and @-mentions) as images of size by size px, for an edit
	 * box; lineSpace is the box's extra line spacing, which the images do not take.
	 */
	public static Spannable toEmojiSpannable(Context context, String text, int size, int lineSpace) {
		return toEmojiSpannable(context, new android.text.SpannableString(text == null ? "" : text), size, size, 0);
	}

	/**
	 * 处理表情文本，将文本解析为表情图片
	 */
	public static Spannable toEmojiSpannable(Context context, Spannable target,
			int width, int height, int start) {
		if (PatchProxy.isSupport(new Object[] { context, target,
						Integer.valueOf(width), Integer.valueOf(height),
						Integer.valueOf(start) }, null, changeQuickRedirect,
						true, "e817da0c98ab1dd65fc536afc9f3f954",
						4611686018427387904L, new Class[] { Context.class,
								Spannable.class, Integer.TYPE, Integer.TYPE,
								Integer.TYPE }, Spannable.class)) {
			return (Spannable) PatchProxy.accessDispatch(new Object[] {
					context, target, Integer.valueOf(width),
					Integer.valueOf(height), Integer.valueOf(start) }, null,
					changeQuickRedirect, true, "e817da0c98ab1dd65fc536afc9f3f954", new Class[] {
							Context.class, Spannable.class, Integer.TYPE,
							Integer.TYPE, Integer.TYPE }, Spannable.class);
		} else if (target == null) {
			return null;
		} else {
			// @-mention images go onto target before emoji spans, and both work on the same text
			// in place.
			applyAtMentionImages(context, target);

			// The pattern is case-insensitive and allows an optional xg or jd prefix. Only the
			// "[xgNN]" keys in emojiCodeMap actually get images.
			Pattern buildPattern = Pattern.compile("\\[((xg)|(jd))?0[0-9]+\\]", Pattern.CASE_INSENSITIVE);
			try {
				applyEmojiSpans(context, target, buildPattern, start, width,
						height);
			} catch (Exception e) {
				Log.e("dealExpression", e.getMessage());
			}
			return target;
		}
	}

	/**
	 * 将@提到的用户转换成显示图片
	 */
	private static void applyAtMentionImages(Context context, Spannable target) {
		// Each @[...] run is drawn into an off-screen TextView at 15sp in
		// wala_recomment_target_color. The view's drawing-cache bitmap then replaces the run as an
		// ImageSpan. The text between the brackets is parsed as Actor JSON and shown as " @name ".
		// If parsing fails, the method returns at once, so this run and every later run stay as
		// raw text.
		if (PatchProxy.isSupport(new Object[] { context, target }, null,
						changeQuickRedirect, true, "e80480aef341ff2f0d7b25ca8f44a094",
						4611686018427387904L, new Class[] {
								Context.class, Spannable.class },
						Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { context, target }, null,
					changeQuickRedirect, true, "e80480aef341ff2f0d7b25ca8f44a094", new Class[] {
							Context.class, Spannable.class },
					Void.TYPE);
		} else {
			Matcher matcher = Pattern.compile("@\\[(.*?)\\]",
					Pattern.CASE_INSENSITIVE).matcher(target);
			TextView textView = null;
			while (matcher.find()) {
				String valueKey = matcher.group();
				textView = new TextView(context);
				int start = valueKey.indexOf("[");
				int end = valueKey.indexOf("]");
				// The lazy pattern ends at the first ']', so end is always the last index. start
				// is always 1 because '@' comes first. start + 1 < end rejects an empty "@[]".
				if (start > 0 && start + 1 < end && end < valueKey.length()) {
					try {
						Actor actor = new Gson().fromJson(
								valueKey.substring(start + 1, end),
								Actor.class);
						textView.setText(" @" + actor.name + " ");
					} catch (Exception e) {
						return;
					}
				}
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
				textView.setTextColor(context.getResources().getColor(
						R.color.wala_recomment_target_color));
				textView.setDrawingCacheEnabled(true);
				// The view is never attached, so it has to be measured with UNSPECIFIED to get its
				// natural size. It is then laid out to that size before getDrawingCache can
				// produce a bitmap.
				textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
		                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				textView.layout(0, 0, textView.getMeasuredWidth(),textView.getMeasuredHeight());
				Bitmap bitmap = textView.getDrawingCache();
				ImageSpan imageSpan = new ImageSpan(context, bitmap);
				target.setSpan(imageSpan, matcher.start(), matcher.start()
						+ valueKey.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	// 将匹配到的换行替换为<br>
	private static String insertLineBreaks(String text, Pattern buildPattern) {
		if (PatchProxy.isSupport(
						new Object[] { text, buildPattern }, null,
						changeQuickRedirect, true, "efa2f39051050bd6037911570b97830e",
						4611686018427387904L, new Class[] {
								String.class, Pattern.class }, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] { text,
					buildPattern }, null, changeQuickRedirect, true, "efa2f39051050bd6037911570b97830e",
					new Class[] { String.class, Pattern.class }, String.class);
		} else {
			// Replaces every match of buildPattern with "<br>". Html.fromHtml would otherwise
			// collapse a newline into a space. For example, "a\nb" becomes "a<br>b" and "a\n"
			// becomes "a<br>".
			Pattern pattern = buildPattern;
			Matcher matcher = pattern.matcher(text);

			int end = 0;
			StringBuffer strBuffer = new StringBuffer();
			String val;
			while (matcher.find()) {
				val = matcher.group();
				int s = matcher.start();
				strBuffer.append(text.substring(end, s)).append("<br>");
				end = s + val.length();
				if (end >= text.length()) {
					break;
				}
			}
			if (end < text.length()) {
				strBuffer.append(text.substring(end));
			}

			return strBuffer.toString();
		}
	}

	// 计算@
	public static int countAtMentions(String html) {
		// Counts @[...] runs. Each well-formed run is cut out and the matcher is rebuilt over the
		// shorter builder, so the search starts again from 0 with the earlier runs already gone. A
		// malformed "@[]" is counted but left in place. For example, "@[{a}] x @[]" gives 2.
		if (PatchProxy.isSupport(new Object[] { html }, null,
						changeQuickRedirect, true, "606a14da259314bb2c72f57dc1455d29",
						4611686018427387904L, new Class[] { String.class }, Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[] { html },
					null, changeQuickRedirect, true, "606a14da259314bb2c72f57dc1455d29",
					new Class[] { String.class }, Integer.TYPE)).intValue();
		} else {
			int atCount = 0;
			final SpannableStringBuilder target = new SpannableStringBuilder(html);
			Matcher matcher = Pattern.compile("@\\[(.*?)\\]",
					Pattern.CASE_INSENSITIVE).matcher(target);
			while (matcher.find()) {
				atCount++;
				String valueKey = matcher.group();

				int start = valueKey.indexOf("[");
				int end = valueKey.indexOf("]");
				if (start > 0 && start + 1 < end && end < valueKey.length()) {
					int s = matcher.start();
					int e = s + valueKey.length();
					target.replace(s, e, new SpannableString(""));

					matcher = Pattern.compile("@\\[(.*?)\\]",
							Pattern.CASE_INSENSITIVE).matcher(target);
				}
			}
			return atCount;
		}
	}

	// 将@替换为昵称
	public static String replaceAtMentions(String html) {
		// Each @[json] run becomes " name ", or " @name " when the tag is star. String.replace
		// swaps every identical copy of the run at once, and the matcher is then rebuilt over the
		// new string. A JSON parse error stops the loop, and whatever has been replaced so far is
		// returned.
		if (PatchProxy.isSupport(new Object[] { html }, null,
						changeQuickRedirect, true, "8724ec181b485ea9332a25dc62fa3134",
						4611686018427387904L, new Class[] { String.class }, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] { html },
					null, changeQuickRedirect, true, "8724ec181b485ea9332a25dc62fa3134",
					new Class[] { String.class }, String.class);
		} else {

			Matcher matcher = Pattern.compile("@\\[(.*?)\\]",
					Pattern.CASE_INSENSITIVE).matcher(html);
			String text = html;
			try {
				while (matcher.find()) {
					String valueKey = matcher.group();
					int start = valueKey.indexOf("[");
					int end = valueKey.indexOf("]");
					if (start > 0 && start + 1 < end
							&& end < valueKey.length()) {
						SuperLink link = new Gson().fromJson(
								valueKey.substring(start + 1, end),
								SuperLink.class);
						text = text.replace(valueKey, " "
								+ (link.isActor() ? "@" : "") + link.name
								+ " ");

						matcher = Pattern.compile("@\\[(.*?)\\]",
								Pattern.CASE_INSENSITIVE).matcher(text);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return text;
		}
	}

	// 普通文本
	public static SpannableString toSpannable(Context context, String html) {
		if (PatchProxy.isSupport(new Object[] { context, html }, null,
						changeQuickRedirect, true, "be8c5403fbe51bc1466547f5cc8720e1",
						4611686018427387904L, new Class[] {
								Context.class, String.class },
						SpannableString.class)) {
			return (SpannableString) PatchProxy.accessDispatch(new Object[] {
					context, html }, null, changeQuickRedirect, true, "be8c5403fbe51bc1466547f5cc8720e1",
					new Class[] { Context.class, String.class },
					SpannableString.class);
		} else {
			// Same output as toHtmlSpannable, with emoji width and height of 0.
			return toHtmlSpannable(context, html);
		}
	}

	// 普通文本去空格
	public static SpannableString toSpannableTrimmed(Context context,
			String html, int w, int h) {
		if (PatchProxy.isSupport(new Object[] { context, html,
						Integer.valueOf(w), Integer.valueOf(h) }, null,
						changeQuickRedirect, true, "267cc32522deaa9f1a0883070a79e05d",
						4611686018427387904L, new Class[] {
								Context.class, String.class, Integer.TYPE,
								Integer.TYPE }, SpannableString.class)) {
			return (SpannableString) PatchProxy.accessDispatch(new Object[] {
					context, html, Integer.valueOf(w), Integer.valueOf(h) },
					null, changeQuickRedirect, true, "267cc32522deaa9f1a0883070a79e05d", new Class[] {
							Context.class, String.class, Integer.TYPE,
							Integer.TYPE }, SpannableString.class);
		} else {
			// html must not be null, because trim() runs before the null guard in
			// toHtmlSpannableWithEmoji.
			return toHtmlSpannableWithEmoji(context, html.trim(), w, h);
		}
	}

	// 支持html文本
	public static SpannableString toHtmlSpannable(Context context, String html) {
		if (PatchProxy.isSupport(new Object[] { context, html }, null,
						changeQuickRedirect, true, "74dd4aa2b000d8e07d1477a3f1a718c1",
						4611686018427387904L, new Class[] {
								Context.class, String.class },
						SpannableString.class)) {
			return (SpannableString) PatchProxy.accessDispatch(new Object[] {
					context, html }, null, changeQuickRedirect, true, "74dd4aa2b000d8e07d1477a3f1a718c1",
					new Class[] { Context.class, String.class },
					SpannableString.class);
		} else {
			return toHtmlSpannableWithEmoji(context, html, 0, 0);
		}
	}

	// 支持html及表情文本
	public static SpannableString toHtmlSpannableWithEmoji(Context context,
			String html, final int w, final int h) {
		if (PatchProxy.isSupport(new Object[] { context, html,
						Integer.valueOf(w), Integer.valueOf(h) }, null,
						changeQuickRedirect, true, "0a63add18d8f250dd1a606fa017b97e3",
						4611686018427387904L, new Class[] {
								Context.class, String.class, Integer.TYPE,
								Integer.TYPE }, SpannableString.class)) {
			return (SpannableString) PatchProxy.accessDispatch(new Object[] {
					context, html, Integer.valueOf(w), Integer.valueOf(h) },
					null, changeQuickRedirect, true, "0a63add18d8f250dd1a606fa017b97e3", new Class[] {
							Context.class, String.class, Integer.TYPE,
							Integer.TYPE }, SpannableString.class);
		} else {
			// The order of steps is: newlines become <br>, then HTML is parsed, then super links
			// are replaced, then emoji are matched. This way emoji are matched on the final text,
			// after link names have replaced the JSON runs. A null html is treated as "".
			SpannableString spannable = new SpannableString(
					Html.fromHtml(insertLineBreaks(
							html == null ? "" : html, Pattern.compile("\n", Pattern.CASE_INSENSITIVE))));

			spannable = linkSuperLinks(context, spannable);
			Pattern buildPattern = Pattern.compile("\\[((xg)|(jd))?0[0-9]+\\]", Pattern.CASE_INSENSITIVE);
			try {
				applyEmojiSpans(context, spannable, buildPattern, 0, w, h);
			} catch (Exception e) {
				Log.e("dealExpression", e.getMessage());
			}
			return spannable;
		}
	}

	/**
	 * 识别超级链接@[{...}]，标记标签地址，如明星、剧院,点击标签处理跳转
	 */
	private static SpannableString linkSuperLinks(Context context,
			SpannableString input) {
		if (PatchProxy.isSupport(new Object[] { context, input }, null,
						changeQuickRedirect, true, "0ec695ba2ecdb83cc52bb76970ec5355",
						4611686018427387904L, new Class[] {
								Context.class, SpannableString.class },
						SpannableString.class)) {
			return (SpannableString) PatchProxy.accessDispatch(new Object[] {
					context, input }, null, changeQuickRedirect, true, "0ec695ba2ecdb83cc52bb76970ec5355",
					new Class[] { Context.class, SpannableString.class },
					SpannableString.class);
		} else {
			// Finds @[{...}] runs and parses the braces, included through end + 1, as SuperLink
			// JSON. Each run is replaced by its display name, and the name's start and length are
			// recorded. For example, "hi @[{\"tag\":\"star\",\"name\":\"Li\"}]!" becomes "hi  @Li
			// !", with a click span at offset 3, length 5.
			SpannableStringBuilder ssb = new SpannableStringBuilder(input);
			Matcher matcher = Pattern.compile("@\\[\\{(.*?)\\}\\]",
					Pattern.CASE_INSENSITIVE).matcher(ssb);
			ArrayList<TempIndex> list = new ArrayList<TempIndex>();
			try {
				while (matcher.find()) {
					// 匹配模式
					String valueKey = matcher.group();

					int start = valueKey.indexOf("[{");
					int end = valueKey.indexOf("}]");
					if (start > 0 && start + 1 < end && end < valueKey.length()) {
						SuperLink link = new Gson().fromJson(valueKey.substring(
								start + 1, end + 1), SuperLink.class);
						String name = " " + (link.isActor() ? "@" : "")
								+ link.name + " ";
						int s = matcher.start();
						int e = s + valueKey.length();
						ssb.replace(s, e, new SpannableString(name));
						// The rebuilt matcher starts from 0, but every earlier run is already
						// replaced. So later replacements lie after the offsets already recorded,
						// and those offsets stay valid.
						matcher = Pattern.compile("@\\[\\{(.*?)\\}\\]",
								Pattern.CASE_INSENSITIVE).matcher(ssb);

						TempIndex tempIndex = new TempIndex();
						tempIndex.obj = link;
						tempIndex.sart = s;
						tempIndex.lenth = name.length();
						list.add(tempIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			input = new SpannableString(ssb);
			// Click spans are attached only after all replacements are done, and they go onto a
			// fresh SpannableString of the final text.
			for (TempIndex obj : list) {
				NoLineClickSpan span = new NoLineClickSpan(context, obj.obj);
				input.setSpan(span, obj.sart, obj.sart + obj.lenth,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return input;
		}
	}

	// 临时存储标签信息
	private static class TempIndex {
		/**
		 * sart and lenth locate the replaced name, including its surrounding spaces, in the final
		 * text.
		 */
		public int sart;
		public int lenth;
		public SuperLink obj;
	}

	/**
	 * 生成回复文本，格式为 ‘用户昵称 回复 目标昵称 :内容’
	 * 
	 * @param memberId
	 *            用户ID
	 * @param memberName
	 *            用户昵称
	 * @param targetName
	 *            目标昵称
	 * @param text
	 *            回复内容
	 */
	public static SpannableString buildReplyText(Context context, String text,
			int w, int h, String memberId, String memberName, String targetName) {
		// Builds "memberName 回复 targetName :text". Both names are colored #7da5d6 and open the
		// member given by memberId. " 回复 " is 4 characters: with "Tom" and "Ann", Tom covers 0..3,
		// Ann covers 7..10, and text starts at 12.
		if (PatchProxy.isSupport(new Object[] { context, text,
						Integer.valueOf(w), Integer.valueOf(h), memberId, memberName,
						targetName }, null, changeQuickRedirect, true,
						"9a33f7e1026ae7f5ae0c2a3bb2249c41", 4611686018427387904L,
						new Class[] { Context.class, String.class, Integer.TYPE,
								Integer.TYPE, String.class, String.class, String.class },
						SpannableString.class)) {
				return (SpannableString) PatchProxy.accessDispatch(new Object[] {
						context, text, Integer.valueOf(w), Integer.valueOf(h),
						memberId, memberName, targetName }, null, changeQuickRedirect, true,
						"9a33f7e1026ae7f5ae0c2a3bb2249c41", new Class[] { Context.class, String.class, Integer.TYPE,
								Integer.TYPE, String.class, String.class, String.class },
						SpannableString.class);
		} else {
			text =
					 text==null?"":text;
			Html.fromHtml(
					insertLineBreaks(memberName + " 回复 " + targetName + " :" + text, Pattern.compile("\n", Pattern.CASE_INSENSITIVE)));

			String name = memberName + " 回复 " + targetName + " :" + text;

			final SpannableString spans = new SpannableString(name);
			
			// memberName must be non-null here, because its length is used before the null check
			// below.
			spans.setSpan(new NoLineClickSpan(context, new Member(memberId)), 0, memberName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spans.setSpan(new ForegroundColorSpan(Color.parseColor("#7da5d6")), 0, memberName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if(memberName!=null && targetName!=null){
				spans.setSpan(new ForegroundColorSpan(Color.parseColor("#7da5d6")), memberName.length()+4, memberName.length()+4+targetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spans.setSpan(new NoLineClickSpan(context, new Member(memberId)), memberName.length()+4, memberName.length()+4+targetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// 表情文本处理
			Pattern buildPattern = Pattern.compile("\\[((xg)|(jd))?0[0-9]+\\]", Pattern.CASE_INSENSITIVE);
			try {
				applyEmojiSpans(context, spans, buildPattern, 0, w, h);
			} catch (Exception e) {
				Log.e("dealExpression", e.getMessage());
			}

			return spans;
		}
	}
	
	public static SpannableString buildReplyLinkText(Context context, String text,
			int w, int h, String targetId) {
		if (PatchProxy.isSupport(new Object[] { context, text,
						Integer.valueOf(w), Integer.valueOf(h), targetId }, null, changeQuickRedirect, true,
						"e277699b907cd24fa5bffe67efcd4b76", 4611686018427387904L,
						new Class[] { Context.class, String.class, Integer.TYPE,
								Integer.TYPE, String.class },
						SpannableString.class)) {
			return (SpannableString) PatchProxy.accessDispatch(new Object[] {
					context, text, Integer.valueOf(w), Integer.valueOf(h), targetId }, null,
					changeQuickRedirect, true, "e277699b907cd24fa5bffe67efcd4b76", new Class[] { Context.class, String.class, Integer.TYPE,
							Integer.TYPE, String.class },
					SpannableString.class);
		} else {
			// The text is parsed as HTML. At the first "回复@" that has a ':' somewhere in the text,
			// the span runs from just after "回复" up to the next ':' and opens targetId. For
			// example, "回复@Ann:hi" puts a span on 2..6, which is "@Ann".
			Spanned sp = Html.fromHtml(
					insertLineBreaks(text == null ? "" : text, Pattern.compile("\n", Pattern.CASE_INSENSITIVE)));

			final SpannableString spans = new SpannableString(sp);
			
			String tmp = spans.toString();
			if(tmp.contains("回复@") && tmp.contains(":")){
				int start = tmp.indexOf("回复@");
				if(start != -1){
					int end = tmp.indexOf(":", start);
					if(end != -1){
						spans.setSpan(new NoLineClickSpan(context, new Member(targetId)), start+2, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

			// 表情文本处理
			Pattern buildPattern = Pattern.compile("\\[((xg)|(jd))?0[0-9]+\\]", Pattern.CASE_INSENSITIVE);
			try {
				applyEmojiSpans(context, spans, buildPattern, 0, w, h);
			} catch (Exception e) {
				Log.e("dealExpression", e.getMessage());
			}

			return spans;
		}
	}

	/**
	 * 泡泡标题超过20个字时，将第一个字符加大，其余字符缩小显示
	 */
	public static SpannableString toTitleSpannable(Context context, String text) {
		if (PatchProxy.isSupport(new Object[] { context, text }, null,
						changeQuickRedirect, true, "0042028c4fc77aed401a420e51a79425",
						4611686018427387904L, new Class[] {
								Context.class, String.class },
						SpannableString.class)) {
			return (SpannableString) PatchProxy.accessDispatch(new Object[] {
					context, text }, null, changeQuickRedirect, true, "0042028c4fc77aed401a420e51a79425",
					new Class[] { Context.class, String.class },
					SpannableString.class);
		} else {
			// Titles longer than 20 characters get the first character wrapped in two BIG levels
			// and the rest in two SMALL levels. A title of exactly 20 characters is left
			// unchanged. Either way, the title goes through toHtmlSpannable.
			if (StringUtils2.isNotBlank(text) && text.length() > 20) {
				StringBuffer sb = new StringBuffer();
				sb.append("<BIG><BIG>").append(text.charAt(0))
						.append("<BIG></BIG>").append("<SMALL><SMALL>")
						.append(text.substring(1))
						.append("</SMALL></SMALL>");
				text = sb.toString();
			}
			return toHtmlSpannable(context, text);
		}
	}

	/**
	 * 处理泡泡回复后状态改变
	 */
	public static void applyReplyState(BaseWalaAdapter adapter,
			CommentState state) {
		if (PatchProxy.isSupport(new Object[] { adapter, state }, null,
						changeQuickRedirect, true, "019d426f15913fdfca8cefc049229d3e",
						4611686018427387904L, new Class[] {
								BaseWalaAdapter.class, CommentState.class },
						Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { adapter, state }, null,
					changeQuickRedirect, true, "019d426f15913fdfca8cefc049229d3e", new Class[] {
							BaseWalaAdapter.class, CommentState.class },
					Void.TYPE);
		} else {
			// The fields of state are used as follows: kind is the adapter position, content is
			// the comment id, position is the new reply count, and reComment is the new reply.
			// kind must be in [0, item count). The commentid check ignores a state whose position
			// now holds a different comment.
			if (adapter != null && state != null
					&& adapter.getItemCount() > state.kind && state.kind >= 0) {
				Comment sharing = adapter.getComment(state.kind);
				if (sharing != null && state.content.equals(sharing.commentid)) {
					if (sharing.reCommentList == null) {
						sharing.reCommentList = new ArrayList<>();
					}
					if (state.reComment != null) {
						// The newest reply goes first in the list.
						sharing.reCommentList.add(0, state.reComment);
					}
					sharing.replycount = state.position;
					// Item增加回复内容
					adapter.notifyItemChanged(state.kind);
				}
			}
		}
	}

	// 超级链接
	public static class SuperLink implements Serializable {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Gson fills these fields from the JSON inside @[{...}]. A tag of "star" or "theatre", in
		 * any case, picks the click target. A bold of "1" draws bold. A non-blank id colors the
		 * link.
		 */
		public String tag;
		public String name;
		public String bold;
		public String id;

		public SuperLink() {
			if (PatchProxy.isSupport(new Object[] {}, this,
					changeQuickRedirect, false, "0b064b171e4f655b741da9e510457294",
					6917529027641081856L, new Class[] {}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] {}, this,
						changeQuickRedirect, false, "0b064b171e4f655b741da9e510457294",
						new Class[] {}, Void.TYPE);
			}
		}

		public boolean isActor() {
			if (PatchProxy.isSupport(new Object[] {}, this,
							changeQuickRedirect, false, "59ae17941997d0fbf8aabba949699f93",
							4611686018427387904L, new Class[] {}, Boolean.TYPE)) {
				return ((Boolean) PatchProxy.accessDispatch(new Object[] {},
						this, changeQuickRedirect, false, "59ae17941997d0fbf8aabba949699f93", new Class[] {},
						Boolean.TYPE)).booleanValue();
			} else {
				return "star".equalsIgnoreCase(tag);
			}
		}

		public boolean isThreater() {
			if (PatchProxy.isSupport(new Object[] {}, this,
							changeQuickRedirect, false, "6a39b735b4f9d66be709a55977de6a00",
							4611686018427387904L, new Class[] {}, Boolean.TYPE)) {
				return ((Boolean) PatchProxy.accessDispatch(new Object[] {},
						this, changeQuickRedirect, false, "6a39b735b4f9d66be709a55977de6a00", new Class[] {},
						Boolean.TYPE)).booleanValue();
			} else {
				return "theatre".equalsIgnoreCase(tag);
			}
		}

		public boolean isBold() {
			if (PatchProxy.isSupport(new Object[] {}, this,
							changeQuickRedirect, false, "40c160a1ac1ba2311627fac0781d3a2e",
							4611686018427387904L, new Class[] {}, Boolean.TYPE)) {
				return ((Boolean) PatchProxy.accessDispatch(new Object[] {},
						this, changeQuickRedirect, false, "40c160a1ac1ba2311627fac0781d3a2e", new Class[] {},
						Boolean.TYPE)).booleanValue();
			} else {
				return "1".equalsIgnoreCase(bold);
			}
		}

		public boolean isUrlNotBlank() {
			if (PatchProxy.isSupport(new Object[] {}, this,
							changeQuickRedirect, false, "10252fdeaab3ed1aface3c5392059f7c",
							4611686018427387904L, new Class[] {}, Boolean.TYPE)) {
				return ((Boolean) PatchProxy.accessDispatch(new Object[] {},
						this, changeQuickRedirect, false, "10252fdeaab3ed1aface3c5392059f7c", new Class[] {},
						Boolean.TYPE)).booleanValue();
			} else {
				return StringUtils2.isNotBlank(id);
			}
		}
	}

	/**
	 * 超级链接控制
	 */
	public static class NoLineClickSpan extends ClickableSpan {
		public static ChangeQuickRedirect changeQuickRedirect;
		private Context context;
		private Object target;

		public NoLineClickSpan(Context context, Object target) {
			if (PatchProxy.isSupport(new Object[] { context, target }, this,
							changeQuickRedirect, false, "771835d0085fb1cd02bf404155a80fb5",
							6917529027641081856L,
							new Class[] { Context.class, Object.class },
							Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] { context, target }, this,
						changeQuickRedirect, false, "771835d0085fb1cd02bf404155a80fb5", new Class[] {
								Context.class, Object.class }, Void.TYPE);
			} else {
				this.context = context;
				this.target = target;
			}
		}

		/**
		 * Underlines are always off. A SuperLink with a blank id keeps the paint's existing color,
		 * while any non-SuperLink target uses #7da5d6.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			if (PatchProxy.isSupport(new Object[] { ds }, this,
							changeQuickRedirect, false, "69bacaad39d4125359cae356ff948af1",
							4611686018427387904L,
							new Class[] { TextPaint.class }, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] { ds }, this,
						changeQuickRedirect, false, "69bacaad39d4125359cae356ff948af1",
						new Class[] { TextPaint.class }, Void.TYPE);
			} else {
				// 用户昵称-蓝灰色
				ds.setUnderlineText(false);
				if (target instanceof SuperLink) {
					// 超级链接
					if (((SuperLink) target).isBold()) {
						ds.setTypeface(Typeface.DEFAULT_BOLD);
					}
					if (((SuperLink) target).isUrlNotBlank()) {
						ds.setColor(Color.rgb(91, 131, 173));
					}
				} else {
					ds.setColor(Color.parseColor("#7da5d6"));
				}
			}
		}

		@Override
		public void onClick(View widget) {
			if (PatchProxy.isSupport(new Object[] { widget }, this,
							changeQuickRedirect, false, "1967c179377b6133c756c1ab21c1f3c3",
							4611686018427387904L,
							new Class[] { View.class }, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] { widget }, this,
						changeQuickRedirect, false, "1967c179377b6133c756c1ab21c1f3c3",
						new Class[] { View.class }, Void.TYPE);
			} else {
				// FLAG_ACTIVITY_NEW_TASK is set because context may not be an Activity. Android
				// requires this flag to start an activity from a non-Activity context.
				if (target instanceof Member) {
					Intent intent = new Intent(context,
							UserFootmarkActivity.class);
					intent.putExtra("memberid",
							((Member) target).memberId);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else if (target instanceof SuperLink) {
					final SuperLink link = ((SuperLink) target);
					// An actor link first runs an asynchronous query and opens the detail page
					// only from the result callback.
					if (link.isActor()) {
						new ActorExecutor().executeYPQuery(context, link.id,
								new OnExecutorListener() {
									@Override
									public void onResult(Object obj,
											int httpStatus) {
										openActorDetail(link, obj, httpStatus);
									}
								});
					} else if (link.isThreater()) {
						Intent intent = new Intent(context,
								MyTheatreDetailActivity.class);
						intent.putExtra("theatre_id", link.id);
						intent.putExtra("theatre_name",
								link.name);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else if (link.isUrlNotBlank()) {
						// This branch needs the span's context to be an AbstractBaseActivity,
						// otherwise the cast throws.
						AbstractBaseActivity activity = ((AbstractBaseActivity) context);
						Advert.handleTagUri(activity, link.name, link.id);
					}
				} else if (target instanceof Label) {
					Label label = (Label) target;
					Intent intent = new Intent(context,
							LabelDetailActivity.class);
					// The label id is passed as a String.
					intent.putExtra("intent_label_id", label.id + "");
					intent.putExtra("intent_label_name", label.name);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context,
							UserFootmarkActivity.class);
					intent.putExtra("memberid",
							((Member) target).memberId);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}

		/**
		 * Opens the artist page only when the query returned an Actor; any other result is dropped
		 * without a message. The actor's calrevexActorId and name are overwritten with the link's
		 * values before it goes into the intent.
		 */
		final void openActorDetail(SuperLink link, Object obj, int httpStatus) {
			if (PatchProxy.isSupport(new Object[] { link, obj,
							Integer.valueOf(httpStatus) }, this,
							changeQuickRedirect, false, "e83cd503223fc37e10c5205460f4bcea",
							4611686018427387904L, new Class[] {
									SuperLink.class, Object.class,
									Integer.TYPE }, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[] { link, obj,
						Integer.valueOf(httpStatus) }, this,
						changeQuickRedirect, false, "e83cd503223fc37e10c5205460f4bcea", new Class[] {
								SuperLink.class, Object.class, Integer.TYPE },
						Void.TYPE);
			} else if (obj != null && obj instanceof Actor) {
				Actor ac = (Actor) obj;
				Intent intent = new Intent(context, ArtistDetailActivity.class);
				intent.putExtra("actor_id", ac.id);
				intent.putExtra("actor_name", link.name);
				ac.calrevexActorId = link.id;
				ac.name = link.name;
				intent.putExtra("actor", ac);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}

	}

	/** The wala text for sharing: mentions replaced by nicknames (see replaceAtMentions). */
	public static String getPlainText(String html) {
		return replaceAtMentions(html);
	}

	public static String b(String html) {
		return replaceAtMentions(html);
	}

	/** Plain wala text with emoji (see toSpannable). */
	public static SpannableString getSpanContent(Context context, String html) {
		return toSpannable(context, html);
	}

	/** Plain wala text with emoji, for a share card (see toSpannable). */
	public static SpannableString c(Context context, String text) {
		return toSpannable(context, text);
	}

	/** Wala html with emoji and links (see toHtmlSpannable). */
	public static SpannableString formatContent(Context context, String html) {
		return toHtmlSpannable(context, html);
	}

	/** Trimmed wala text with emoji of the given size (see toSpannableTrimmed). */
	public static SpannableString formatSpannable(Context context, String html, int w, int h) {
		return toSpannableTrimmed(context, html, w, h);
	}

	/** Turns the emoji codes of an edited text, from start on, into images of the given size. */
	public static Spannable addEmojis(Context context, Spannable target, int width, int height, int start) {
		return toEmojiSpannable(context, target, width, height, start);
	}

	public static HashMap<String, String> getExpressionMap() {
		return getEmojiCodeMap();
	}

	/** A new reply of a wala shown in the list (see applyReplyState). */
	public static void a(BaseWalaAdapter adapter, CommentState state) {
		applyReplyState(adapter, state);
	}
}
