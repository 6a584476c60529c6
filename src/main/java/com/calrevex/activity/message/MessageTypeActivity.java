package com.calrevex.activity.message;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.movie.CommonData;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Feed;
import com.calrevex.model.MessageByTypeFeed;
import com.calrevex.model.MessageComm;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.drama.api.DramaApi;
import com.calrevex.util.DateUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.autoloadview.AutoPagedRecyclerView;
import com.calrevex.views.autoloadview.AutoPagedSwipeMenuRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lists messages of one type: 0, 1 and 2 come from the findMessageListByType API and 5 from
 * DramaApi. Pages are 1-based and page 1 is requested from findViewBefor, later pages by the
 * list's auto-loader.
 */
public class MessageTypeActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MessageTypeAdapter adapter;
    /**
     * Local midnight of today, used by groupMessagesByDay to place type 1 messages under day
     * headers.
     */
    private long dayStartMillis;
    private int messageType;
    private AutoPagedSwipeMenuRecyclerView recyclerView;
    private int unreadCount;
    private int pageNo;

    public MessageTypeActivity() {
        // If dispatched, the assignments below are skipped and all three fields keep the Java
        // default 0, so pageNo is 0 rather than 1.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e0e71aa5809713e5e714fc3e6708867", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e0e71aa5809713e5e714fc3e6708867", new Class[0], Void.TYPE);
            return;
        }
        this.messageType = 0;
        this.unreadCount = 0;
        this.pageNo = 1;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_message_type;
    }

    @Override
    public void findViewBefor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01399b48a7aafa2d028c472cae25a128", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01399b48a7aafa2d028c472cae25a128", new Class[0], Void.TYPE);
            return;
        }
        super.findViewBefor();
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to type 0, system notifications, with no unread count.
            this.messageType = intent.getIntExtra("MESSAGE_KEY_TYPE", 0);
            this.unreadCount = intent.getIntExtra("MESSAGE_KEY_UNREAD", 0);
        }
        this.adapter = new MessageTypeAdapter(this, null, new MessageTypeAdapter.OnDataChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(int unreadCount) {
                if (PatchProxy.isSupport(new Object[]{new Integer(unreadCount)}, this, changeQuickRedirect, false, "ecd1095ca50ae27670588f272ea5eabe", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(unreadCount)}, this, changeQuickRedirect, false, "ecd1095ca50ae27670588f272ea5eabe", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Clears the list and restarts paging from index 0, then resets the stored state
                // for this type.
                MessageTypeActivity.this.recyclerView.resetFromIndex();
                MessageTypeActivity.this.recyclerView.fillData(null, false);
                CommonData.resetMessageByType(MessageTypeActivity.this, MessageTypeActivity.this.messageType, false);
            }
        });
        this.recyclerView = (AutoPagedSwipeMenuRecyclerView) findViewById(R.id.recyclerview);
        this.recyclerView.setAdapterAndLoader(this.adapter, new AutoPagedRecyclerView.IAutoDataLoader() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadData(int startIndex, AutoPagedRecyclerView autoPagedRecyclerView) {
                if (PatchProxy.isSupport(new Object[]{new Integer(startIndex), autoPagedRecyclerView}, this, changeQuickRedirect, false, "38ddcfa2c5b6522c099bffdd1bba02fb", 4611686018427387904L, new Class[]{Integer.TYPE, AutoPagedRecyclerView.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(startIndex), autoPagedRecyclerView}, this, changeQuickRedirect, false, "38ddcfa2c5b6522c099bffdd1bba02fb", new Class[]{Integer.TYPE, AutoPagedRecyclerView.class}, Void.TYPE);
                    return;
                }
                // Converts the item offset to a 1-based page; for example, with a MAX of 20,
                // startIndex 40 gives page 3.
                MessageTypeActivity.this.pageNo = (startIndex / AutoPagedRecyclerView.MAX) + 1;
                // The first page is requested directly from findViewBefor
                if (MessageTypeActivity.this.pageNo > 1) {
                    if (MessageTypeActivity.this.messageType == 5) {
                        MessageTypeActivity.this.loadShowReminders();
                    } else {
                        MessageTypeActivity.this.loadMessages();
                    }
                }
            }
        });
        // Types other than 0, 1, 2 and 5 keep the default title.
        if (this.messageType == 0) {
            setTitle("系统通知");
        } else if (this.messageType == 1) {
            this.recyclerView.setBackgroundColor(Color.parseColor("#f6f6f6"));
            setTitle("为你推荐");
        } else if (this.messageType == 2) {
            this.recyclerView.setBackgroundColor(Color.parseColor("#f6f6f6"));
            setTitle("待评论");
        } else if (this.messageType == 5) {
            setTitle("演出提醒");
        }
        if (this.messageType == 5) {
            loadShowReminders();
        } else {
            loadMessages();
        }
        // This is today's
        // local midnight. It must be set before any type 1 response is handled, and here it
        // follows the first load request.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        this.dayStartMillis = calendar.getTimeInMillis();
        EventTracker.track(this, "message_list_type_inter", "点击");
    }

    private void loadShowReminders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a7f9663fdf829c3fa0de6ca446c54d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a7f9663fdf829c3fa0de6ca446c54d7", new Class[0], Void.TYPE);
        } else {
            // Uses the shared pageNo, so it always reflects the page last computed by the loader.
            DramaApi.fetchMessages(this, this.pageNo, this.TAG, new DramaApi.ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(List<MessageComm> data) {
                    if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "60c7a643e360d9c5e9540cf180e792e0", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "60c7a643e360d9c5e9540cf180e792e0", new Class[]{List.class}, Void.TYPE);
                        return;
                    }
                    // Only the first item of the first page is marked, so later pages never carry
                    // that flag.
                    if (data != null && data.size() > 0 && MessageTypeActivity.this.pageNo == 1) {
                        data.get(0).setFirst(true);
                    }
                    MessageTypeActivity.this.recyclerView.fillData(data, false);
                }

                @Override
                public void onEmpty() {
                }

                @Override
                public void onFailure() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a696cda5d9ff29dacfeccc1e7fef6f93", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a696cda5d9ff29dacfeccc1e7fef6f93", new Class[0], Void.TYPE);
                    } else {
                        // A failure fills with null and false, the same flag the success path
                        // uses.
                        MessageTypeActivity.this.recyclerView.fillData(null, false);
                    }
                }
            });
        }
    }

    private void loadMessages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce44eeb9bdacac927944edc296008463", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce44eeb9bdacac927944edc296008463", new Class[0], Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Types without a case send no "type" parameter.
        switch (this.messageType) {
            case 0:
                params.put("type", "sysNotify");
                break;
            case 1:
                params.put("type", "pushNotify");
                break;
            case 2:
                params.put("type", "walaNotify");
                break;
        }
        // Type 2 pages by a time cursor instead of pageNo: the playtime of the last loaded item,
        // read as epoch milliseconds. It is sent only once more than one item is loaded, and a
        // non-numeric playtime makes Long.valueOf throw.
        if (this.messageType == 2) {
            int count = this.adapter.getContentCount();
            if (count > 1) {
                MessageComm messageComm = this.adapter.getItem(count - 1);
                if (!TextUtils.isEmpty(messageComm.playtime)) {
                    Date date = new Date(Long.valueOf(messageComm.playtime).longValue());
                    String lastTime = DateUtils.formatDate(date);
                    params.put("sendTimes", String.valueOf(lastTime));
                }
            }
        } else {
            params.put("pageNo", String.valueOf(this.pageNo));
        }
        params.put("method", "com.calrevex.mobile.message.findMessageListByType");
        ApiRequest request = new ApiRequest(118, params, new n.a() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                handleFeed((Feed) response);
            }

            public void handleFeed(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "14b3118748312f0cdbc46806081fa268", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "14b3118748312f0cdbc46806081fa268", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                if (feed != null && feed.success()) {
                    // Assumes every successful feed for this request is a MessageByTypeFeed; any
                    // other subtype throws ClassCastException.
                    List<MessageComm> messages = ((MessageByTypeFeed) feed).getMsgList();
                    if (MessageTypeActivity.this.messageType == 1) {
                        messages = MessageTypeActivity.this.groupMessagesByDay(MessageTypeActivity.this.filterPushMessages(messages));
                    } else if (MessageTypeActivity.this.messageType == 2 && MessageTypeActivity.this.unreadCount > 1 && messages != null) {
                        for (int i = 0; i < messages.size() && i < MessageTypeActivity.this.unreadCount; i++) {
                            messages.get(i).isReaded = false;
                        }
                        MessageTypeActivity.this.unreadCount = 0;
                    }
                    MessageTypeActivity.this.recyclerView.fillData(messages, false);
                    return;
                }
                // A null or unsuccessful feed, like a network error, fills with null and true.
                MessageTypeActivity.this.recyclerView.fillData(null, true);
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aba10fb66b0ae4c1f7a7b8a5ef52420c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aba10fb66b0ae4c1f7a7b8a5ef52420c", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "d1bbb21b92a74f4535705608dc522fab", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "d1bbb21b92a74f4535705608dc522fab", new Class[]{VolleyError.class}, Void.TYPE);
                } else {
                    MessageTypeActivity.this.recyclerView.fillData(null, true);
                }
            }
        });
        ImageLoader2.with(this).load("", request, true);
    }

    /**
     * Keeps only items whose type is 1. Always returns a new list, empty for null or empty input.
     */
    private List<MessageComm> filterPushMessages(List<MessageComm> messages) {
        if (PatchProxy.isSupport(new Object[]{messages}, this, changeQuickRedirect, false, "14f667e135d673a7dc27bee3676e3c67", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{messages}, this, changeQuickRedirect, false, "14f667e135d673a7dc27bee3676e3c67", new Class[]{List.class}, List.class);
        }
        List<MessageComm> templates = new ArrayList<>();
        if (messages == null || messages.size() < 1) {
            return templates;
        }
        for (MessageComm msg : messages) {
            if (msg.type == 1) {
                templates.add(msg);
            }
        }
        return templates;
    }

    /**
     * Returns a new list with a date header inserted before each day's messages. For example, two
     * messages from today and one from yesterday give [header "今天", m1, m2, header month/day, m3].
     * The input list itself is sorted in place.
     */
    private List<MessageComm> groupMessagesByDay(List<MessageComm> messages) {
        if (PatchProxy.isSupport(new Object[]{messages}, this, changeQuickRedirect, false, "57b9d28cfff4fb2eb0a7a92238beef08", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{messages}, this, changeQuickRedirect, false, "57b9d28cfff4fb2eb0a7a92238beef08", new Class[]{List.class}, List.class);
        }
        List<MessageComm> templates = new ArrayList<>();
        if (messages == null || messages.size() < 1) {
            return templates;
        }
        for (MessageComm msg : messages) {
            // Sets the date fields relative to today's midnight; only messages that end up with
            // isInitTime set are kept below.
            msg.initTime(this.dayStartMillis);
        }
        Collections.sort(messages, new Comparator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(Object first, Object second) {
                return compareByTime((MessageComm) first, (MessageComm) second);
            }

            public int compareByTime(MessageComm msg1, MessageComm msg2) {
                if (PatchProxy.isSupport(new Object[]{msg1, msg2}, this, changeQuickRedirect, false, "4817fe4bf3aad39203dff5f8170252f9", 4611686018427387904L, new Class[]{MessageComm.class, MessageComm.class}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{msg1, msg2}, this, changeQuickRedirect, false, "4817fe4bf3aad39203dff5f8170252f9", new Class[]{MessageComm.class, MessageComm.class}, Integer.TYPE)).intValue();
                }
                try {
                    long time1 = Long.valueOf(msg1.time).longValue();
                    long time2 = Long.valueOf(msg2.time).longValue();
                    // Newest first
                    return time2 > time1 ? 1 : (time2 < time1 ? -1 : 0);
                } catch (Exception e) {
                    return 0;
                }
            }
        });
        MessageComm lastGroup = null;
        MessageComm lastGroupFirstMsg = null;
        // Insert a date header (type 3) before the first message of each day
        for (int i = 0; i < messages.size(); i++) {
            MessageComm msg2 = messages.get(i);
            if (msg2.isInitTime) {
                // Since the list is sorted, messages of one day are contiguous, so comparing with
                // the first message of the current group is enough.
                if (lastGroupFirstMsg == null || !lastGroupFirstMsg.isSameDay(msg2)) {
                    lastGroup = new MessageComm();
                    lastGroup.type = 3;
                    // The header's time holds its label: "今天" for today, month and day within this
                    // year, otherwise year, month and day.
                    lastGroup.time = msg2.isToday ? "今天" : !msg2.isThisYear ? StringUtils2.format(Integer.valueOf(msg2.year), "年", Integer.valueOf(msg2.month), "月", Integer.valueOf(msg2.day), "日") : StringUtils2.format(Integer.valueOf(msg2.month), "月", Integer.valueOf(msg2.day), "日");
                    templates.add(lastGroup);
                    // The header collects its messages in links, and each message points back to
                    // it through group.
                    lastGroup.links = new ArrayList();
                    msg2.group = lastGroup;
                    lastGroup.links.add(msg2);
                    lastGroupFirstMsg = msg2;
                } else if (lastGroup != null && lastGroup.links != null) {
                    msg2.group = lastGroup;
                    lastGroup.links.add(msg2);
                }
                templates.add(msg2);
            }
        }
        return templates;
    }
}
