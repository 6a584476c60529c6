package com.calrevex.activity.movie.WholeTheater;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.model.Picture;
import com.calrevex.model.WholeTheaterFeed;
import com.calrevex.model.json.WholeTheaterContentFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.AppInfo2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.DateEqualUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.DateUtils;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.PagePoint;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds the whole-theater booking form once and leaves loading and order logic to the presenter.
 * It keeps two room indexes: the expanded room drives the open/close animation, and the selected
 * room drives the radio marks. Each index is a child position in roomListLL, and -1 means none.
 */
public class WholeTheaterView implements View.OnClickListener, IWholeTheaterView, CommonLoadView.CommonLoadListener {
    /**
     * Every method checks this redirect first. When the check accepts a call, the dispatched
     * handler runs instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CommonLoadView loadView;//上部网络异常提示
    private TextView dateChooseTV;//日期选择提示
    private LinearLayout roomListLL;//包场影厅列表
    private Button okBtn;
    private EditText nameEditTV, phoneEditTV, messageEditTV;//录入姓名、手机号及留言
    private TextView infoTV, infoImg;//服务说明

    private View wholeTheaterView;
    private Context mContext;
    private WholeTheaterPresenter presenter;
    private int currentExpandRoomItem = -1;//当前展开的影厅包场，展开收缩动画使用
    private int currentSelectRoomItem = -1;//当前选中的影厅，重绘使用

    public WholeTheaterView(Context context) {
        // If the redirect takes the constructor, mContext is never assigned here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "bb675cd9751fab560ac2d5379e4c92be", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "bb675cd9751fab560ac2d5379e4c92be", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.mContext = context;
        }
    }

    /**
     * Dropping the root makes the next getContentView inflate again, build a new presenter and
     * reload. Until then, updateView does nothing.
     */
    public void clear() {
        this.wholeTheaterView = null;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public View getContentView(String mCinemaName, String mPartnerId, String mCinemaId, String mMovieId) {
        if (PatchProxy.isSupport(new Object[]{mCinemaName, mPartnerId, mCinemaId, mMovieId}, this, changeQuickRedirect, false, "22dfe93511661733ec7929118b27896d", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{mCinemaName, mPartnerId, mCinemaId, mMovieId}, this, changeQuickRedirect, false, "22dfe93511661733ec7929118b27896d", new Class[]{String.class, String.class, String.class, String.class}, View.class);
        }
        // The view is inflated only once. Later calls return the same view and ignore the new
        // cinema, partner and movie arguments.
        if (wholeTheaterView == null) {
            wholeTheaterView = LayoutInflater.from(mContext).inflate(R.layout.view_whole_theater_layout, null);
            loadView = (CommonLoadView) wholeTheaterView.findViewById(R.id.tipRL);
            dateChooseTV = (TextView) wholeTheaterView.findViewById(R.id.whole_theater_date);
            roomListLL = (LinearLayout) wholeTheaterView.findViewById(R.id.whole_theater_roomlist);
            okBtn = (Button) wholeTheaterView.findViewById(R.id.btn_confirm);
            nameEditTV = (EditText) wholeTheaterView.findViewById(R.id.whole_theater_name_edit);
            phoneEditTV = (EditText) wholeTheaterView.findViewById(R.id.whole_theater_phone_edit);
            messageEditTV = (EditText) wholeTheaterView.findViewById(R.id.whole_theater_message_edit);
            infoTV = (TextView) wholeTheaterView.findViewById(R.id.whole_theater_info);
            infoImg = (TextView) wholeTheaterView.findViewById(R.id.whole_theater_info_icon);
            wholeTheaterView.findViewById(R.id.whole_theater_choosetime_layout).setOnClickListener(this);
            okBtn.setOnClickListener(this);
            loadView.setCommonLoadListener(this);
            infoImg.setOnClickListener(this);
            // 初始化已登录状态下，手机号
            initPhoneEditTV();
            // The presenter must be assigned before the two loads. Their callbacks, such as
            // setDateText, call presenter.selectHour(), and every field above must already be
            // bound.
            presenter = new WholeTheaterPresenter(this, mCinemaName, mPartnerId, mCinemaId, mMovieId);
            presenter.loadDateList();
            presenter.loadWholeTheaterContent();
        }
        return wholeTheaterView;
    }

    private void initPhoneEditTV() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a395cff0bd7dd44282f10d6384223115", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a395cff0bd7dd44282f10d6384223115", new Class[0], Void.TYPE);
            return;
        }
        // A logged-in mobile number wins. The remembered number is only a fallback, and if both
        // are blank the field keeps whatever text it had.
        String mobile = UserManager.getMobile();
        if (StringUtils2.isBlank(mobile)) {
            mobile = AppInfo2.getInstance(mContext).getString("REMEMBER_MOBILE");
        }
        if (StringUtils2.isNotBlank(mobile)) {
            phoneEditTV.setText(mobile);
            // Puts the cursor after the prefilled number.
            phoneEditTV.setSelection(mobile.length());
        }
    }

    @Override
    public void setDateText(Date date, String dateWeek) {
        if (PatchProxy.isSupport(new Object[]{date, dateWeek}, this, changeQuickRedirect, false, "1d31b9badceb73ba19b4344b966dd604", 4611686018427387904L, new Class[]{Date.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{date, dateWeek}, this, changeQuickRedirect, false, "1d31b9badceb73ba19b4344b966dd604", new Class[]{Date.class, String.class}, Void.TYPE);
            return;
        }
        // The prompt depends on presenter.selectHour(), not on date. Until an hour is chosen, the
        // given date is ignored and the placeholder is shown.
        if (presenter.selectHour()) {
            // Display date, two spaces, day label, two spaces, week name.
            String chooseDateStr = DateUtils.toDisplayDate(DateUtils.formatDate(date, "yyyy-MM-dd")) + "  " + DateEqualUtil.getDayLabel(date) + "  " + dateWeek;
            dateChooseTV.setText(chooseDateStr);
            dateChooseTV.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
        } else {
            dateChooseTV.setText("先选择包场时间");
            dateChooseTV.setTextColor(mContext.getResources().getColor(R.color.little_gray));
        }
    }

    @Override
    public void initWholeTheaterContent(WholeTheaterContentFeed wholetheatercontent) {
        if (PatchProxy.isSupport(new Object[]{wholetheatercontent}, this, changeQuickRedirect, false, "9c7f010b88ce769decc4400dd4ff59ed", 4611686018427387904L, new Class[]{WholeTheaterContentFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wholetheatercontent}, this, changeQuickRedirect, false, "9c7f010b88ce769decc4400dd4ff59ed", new Class[]{WholeTheaterContentFeed.class}, Void.TYPE);
            return;
        }
        // A null feed leaves the previous info text and message hint unchanged.
        if (wholetheatercontent != null) {
            infoTV.setText(wholetheatercontent.getContent1());
            messageEditTV.setHint(wholetheatercontent.getContent2());
        }
    }

    @Override
    public void initRoomList(List<WholeTheaterFeed.RoomItem> roomList) {
        if (PatchProxy.isSupport(new Object[]{roomList}, this, changeQuickRedirect, false, "2fae4aacc456dcfd467abc9300308a5e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{roomList}, this, changeQuickRedirect, false, "2fae4aacc456dcfd467abc9300308a5e", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Indexes are reset before the children are removed, so no stale index can point at a view
        // that no longer exists.
        currentExpandRoomItem = -1;
        currentSelectRoomItem = -1;
        roomListLL.removeAllViews();
        // A null or empty list returns here with an empty container, so
        // presenter.setSelectRoomItem(-1) at the end is not reached on this path.
        if (roomList == null || roomList.size() == 0) return;
        for (int i = 0; i < roomList.size(); i++) {
            final WholeTheaterFeed.RoomItem roomItem = roomList.get(i);
            View item = LayoutInflater.from(mContext).inflate(R.layout.whole_theater_room_item, null);
            final View roomItemHead = item.findViewById(R.id.room_item_head);
            TextView roomItemName = (TextView) item.findViewById(R.id.room_item_name);
            TextView roomItemDes = (TextView) item.findViewById(R.id.room_item_des);
            TextView roomItemPrice = (TextView) item.findViewById(R.id.room_item_price);
            TextView roomItemIconDes = (TextView) item.findViewById(R.id.room_item_icondes);
            View roomItemDivider = item.findViewById(R.id.room_item_divider);
            View roomItemPictureParent = item.findViewById(R.id.room_item_pictures_parent);
            ViewPager roomItemPictures = (ViewPager) item.findViewById(R.id.room_item_pictures);
            LinearLayout roomItemDetailedLayout = (LinearLayout) item.findViewById(R.id.room_item_detailed_info);
            PagePoint roomItemPagePoint = (PagePoint) item.findViewById(R.id.room_item_pagepoint);
            roomItemName.setText(roomItem.roomName);
            roomItemDes.setText(roomItem.roomDes);
            if (StringUtils2.isNotBlank(roomItem.topRoomDesc)) {
                roomItemIconDes.setVisibility(View.VISIBLE);
                roomItemIconDes.setText(roomItem.topRoomDesc);
            } else {
                roomItemIconDes.setVisibility(View.GONE);
            }
            // The price is appended after the currency sign exactly as stored, with no formatting.
            roomItemPrice.setText("¥" + roomItem.roomPrice);
            //初始化影院厅图片
            initRoomItemPictures(roomItemPictureParent, roomItemPictures, roomItemPagePoint, roomItem.roomPictures);
            //初始化影厅设施图标
            initRoomItemDetailedIcon(roomItemDetailedLayout, roomItem.roomIcons);
            //设置分割线的显示
            if (i == roomList.size() - 1) {
                // INVISIBLE rather than GONE, so the last item keeps the divider's space.
                roomItemDivider.setVisibility(View.INVISIBLE);
            } else {
                roomItemDivider.setVisibility(View.VISIBLE);
            }
            // The captured index equals the child position because every room adds exactly one
            // child, in list order.
            final int index = i;
            roomItemHead.setOnClickListener(view -> {
                if (PatchProxy.isSupport(new Object[]{new Integer(index), roomItem, view}, this, changeQuickRedirect, false, "5e9026cf21e69ac0c8a1f198eef6b050", 4611686018427387904L, new Class[]{Integer.TYPE, WholeTheaterFeed.RoomItem.class, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(index), roomItem, view}, this, changeQuickRedirect, false, "5e9026cf21e69ac0c8a1f198eef6b050", new Class[]{Integer.TYPE, WholeTheaterFeed.RoomItem.class, View.class}, Void.TYPE);
                    return;
                }
                // Before an hour is chosen, a tap only flashes the date prompt. Nothing expands or
                // changes selection.
                if (presenter.selectHour()) {
                    // The order matters. expandRoomItem reads currentSelectRoomItem before the
                    // presenter is told about the new selection.
                    expandRoomItem(index, roomItem.canExpand());
                    // A tap on the selected room toggles it back to -1. A tap on any other room
                    // selects that room.
                    int newSelectRoomItem = getNewSelectRoomItem(index);
                    presenter.setSelectRoomItem(newSelectRoomItem);
                } else {
                    highLightHourTextView();
                }
            });
            roomListLL.addView(item);
        }
        //对唯一一个item进行展开
        if (roomList.size() == 1 && roomListLL.getChildCount() > 0 && roomList.get(0).canExpand()) {
            View index = roomListLL.getChildAt(0);
            View item = index.findViewById(R.id.room_item_expand);
            if (item != null) {
                expandRoomItemWithoutAnim(index, item, 0);
            }
        }
        // Every rebuild tells the presenter that nothing is selected.
        presenter.setSelectRoomItem(-1);
    }

    private int getNewSelectRoomItem(int index) {
        // Returns -1 when index is already selected; for example, selected 2 and tap 2 gives -1,
        // while tap 3 gives 3.
        return currentSelectRoomItem == index ? -1 : index;
    }

    //展开或收缩影厅
    private void expandRoomItem(int index, boolean canExpand) {
        if (PatchProxy.isSupport(new Object[]{index, new Byte(canExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "81c9dc3176db6cda0cb1d1b811ceb5e6", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index, new Byte(canExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "81c9dc3176db6cda0cb1d1b811ceb5e6", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        //点击已展开但未选中的item，则直接return，不做任何操作
        if (index == currentExpandRoomItem && index != currentSelectRoomItem) {
            return;
        }
        // The old index is kept before overwriting, so the collapse below targets the previously
        // open room.
        int oldExpandRoomItem = currentExpandRoomItem;
        currentExpandRoomItem = index;
        int roomItemCount = roomListLL.getChildCount();
        //收缩相关
        if (oldExpandRoomItem >= 0 && oldExpandRoomItem < roomItemCount) {
            View oldItem = roomListLL.getChildAt(oldExpandRoomItem);
            View expand = oldItem.findViewById(R.id.room_item_expand);
            if (expand != null) {
                animExpandView(oldItem, expand, false, false);
            }
        }
        // A tap on the open room only collapses it, leaving nothing expanded.
        if (oldExpandRoomItem == index) {
            currentExpandRoomItem = -1;
        } else if (index >= 0 && index < roomItemCount) {
            //点击位置为最后一个item时使用单独的背景
            if (canExpand) {//是否可以展开的判断
                View newItem = roomListLL.getChildAt(index);
                View expand = newItem.findViewById(R.id.room_item_expand);
                if (expand != null) {
                    // The last room gets a drawable background instead of the flat color used for
                    // the others.
                    animExpandView(newItem, expand, true, index == roomItemCount - 1);
                }
            }
        }
    }

    //执行展开与收缩的动画
    private void animExpandView(final View item, final View expand, boolean expanded, boolean isLastItem) {
        if (PatchProxy.isSupport(new Object[]{item, expand, new Byte(expanded ? (byte) 1 : (byte) 0), new Byte(isLastItem ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d5cadae0cca4c81a3fdcea5abea29793", 4611686018427387904L, new Class[]{View.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, expand, new Byte(expanded ? (byte) 1 : (byte) 0), new Byte(isLastItem ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d5cadae0cca4c81a3fdcea5abea29793", new Class[]{View.class, View.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Expanding measures a target height, because the collapsed view's current height is 0.
        // Collapsing starts from the height it has now, and its background is cleared at the start
        // of the animation, not at the end.
        int measuredHeight;
        if (expanded) {
            if (isLastItem) {
                item.setBackgroundResource(R.drawable.bk_whole_theater_room_item);
            } else {
                item.setBackgroundColor(mContext.getResources().getColor(R.color.wala_reply_bg_s));
            }
            measuredHeight = getTargetHeight(expand);
        } else {
            measuredHeight = expand.getMeasuredHeight();
            item.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        // Both directions run for 300 ms. A collapsed view ends at height 0; its visibility is not
        // changed.
        ValueAnimator valueAnimator = expanded ? ValueAnimator.ofInt(0, measuredHeight) : ValueAnimator.ofInt(measuredHeight, 0);
        valueAnimator.setDuration(300L);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "cd18f72f6c4a6b00070081facce2e612", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "cd18f72f6c4a6b00070081facce2e612", new Class[]{ValueAnimator.class}, Void.TYPE);
                    return;
                }
                // Each frame writes the animated height into the layout params. Calling
                // setLayoutParams then triggers a new layout pass.
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = expand.getLayoutParams();
                layoutParams.height = value;
                expand.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    //唯一一个item自动展开时，不使用过渡动画，直接展开
    private void expandRoomItemWithoutAnim(View item, View expand, int index) {
        if (PatchProxy.isSupport(new Object[]{item, expand, new Integer(index)}, this, changeQuickRedirect, false, "adfa0a4b3df9433be4046eccc6409ede", 4611686018427387904L, new Class[]{View.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, expand, new Integer(index)}, this, changeQuickRedirect, false, "adfa0a4b3df9433be4046eccc6409ede", new Class[]{View.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The final height is set at once. The loop only acts when i equals index, so only the
        // passed expand view is resized.
        currentExpandRoomItem = index;
        // The last-item drawable is used, since a lone room is also the last one.
        item.setBackgroundResource(R.drawable.bk_whole_theater_room_item);
        int roomItemCount = roomListLL.getChildCount();
        if (index >= 0 && index < roomItemCount) {
            for (int i = 0; i < roomItemCount; i++) {
                if (i == index) {
                    ViewGroup.LayoutParams layoutParams = expand.getLayoutParams();
                    layoutParams.height = getTargetHeight(expand);
                    expand.setLayoutParams(layoutParams);
                }
            }
        }
    }

    //获取每个影厅item展开后的高度
    private int getTargetHeight(View v) {
        int targetHeight;
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "abe4a64af40cde2279564067d18c4410", 4611686018427387904L, new Class[]{View.class}, Integer.TYPE)) {
            targetHeight = (int) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "abe4a64af40cde2279564067d18c4410", new Class[]{View.class}, Integer.TYPE);
        } else {
            // The width is capped at the screen width minus four margins, and the height is left
            // unspecified so the content reports its natural height. For example, a 1080 px screen
            // with a 30 px margin allows at most 960 px.
            v.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.comment_layout_margin) * 4, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            targetHeight = v.getMeasuredHeight();
        }
        return targetHeight;
    }

    @Override
    public void selectRoomItem(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, "d0a1b604e7daa15d63c6b6de712f693f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, "d0a1b604e7daa15d63c6b6de712f693f", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Stored so the next tap can toggle selection off. Any index with no matching child, such
        // as -1, leaves every room unchecked. Each child must contain room_item_check.
        currentSelectRoomItem = index;
        int roomItemCount = roomListLL.getChildCount();
        for (int i = 0; i < roomItemCount; i++) {
            View roomItem = roomListLL.getChildAt(i);
            ImageView checkImage = (ImageView) roomItem.findViewById(R.id.room_item_check);
            if (i == index) {
                checkImage.setImageResource(R.drawable.input_radio_check);
            } else {
                checkImage.setImageResource(R.drawable.input_radio);
            }
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39b7d839d3cd0b34b426a08dcdeeeab4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39b7d839d3cd0b34b426a08dcdeeeab4", new Class[0], Void.TYPE);
        } else {
            loadView.startLoad();
        }
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9551b70c4bd0edfd0c21cd6846de221c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9551b70c4bd0edfd0c21cd6846de221c", new Class[0], Void.TYPE);
        } else {
            loadView.loadSuccess();
        }
    }

    @Override
    public void onLoadingError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e95a4585243c72294e81b03bba39a18c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e95a4585243c72294e81b03bba39a18c", new Class[0], Void.TYPE);
        } else {
            loadView.loadFail();
        }
    }

    public void updateView(WholeTheaterModel wholeTheaterModel) {
        if (PatchProxy.isSupport(new Object[]{wholeTheaterModel}, this, changeQuickRedirect, false, "dd71c07b76822be5a131abf75b21bf7a", 4611686018427387904L, new Class[]{WholeTheaterModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wholeTheaterModel}, this, changeQuickRedirect, false, "dd71c07b76822be5a131abf75b21bf7a", new Class[]{WholeTheaterModel.class}, Void.TYPE);
            return;
        }
        // Ignored before the first getContentView and after clear(), when there is no view or
        // presenter to update.
        if (wholeTheaterView != null && presenter != null) {
            presenter.updateView(wholeTheaterModel);
        }
    }

    private void highLightHourTextView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3cd2c15d0fcc57ff8b010290dc38204", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3cd2c15d0fcc57ff8b010290dc38204", new Class[0], Void.TYPE);
            return;
        }
        // The theme color stays until setDateText sets the prompt color again.
        dateChooseTV.setTextColor(mContext.getResources().getColor(R.color.theme));
        // Fades the prompt in from fully transparent over 300 ms to draw the eye.
        Animator alphaAnim = ObjectAnimator.ofFloat(dateChooseTV, "alpha", 0.0f, 1.0f);
        alphaAnim.setDuration(300);
        alphaAnim.start();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fedac84e5a69b4126c420b84d88a8cef", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fedac84e5a69b4126c420b84d88a8cef", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Validation runs before the login check, so a logged-out user with bad input is
                // never sent to log in.
                if (checkEdit()) {
                    if (UserManager.isLogin()) {
                        presenter.toConfirmOrderActivity(nameEditTV.getText().toString(), phoneEditTV.getText().toString(), messageEditTV.getText().toString());
                    } else if (mContext instanceof Activity) {
                        LoginHelper.getInstance().login((Activity) mContext, mYUserInfo -> {
                            if (PatchProxy.isSupport(new Object[]{mYUserInfo}, this, changeQuickRedirect, false, "e223cc8db1959b4c90ad0ebc6cd48135", 4611686018427387904L, new Class[]{MYUserInfo.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{mYUserInfo}, this, changeQuickRedirect, false, "e223cc8db1959b4c90ad0ebc6cd48135", new Class[]{MYUserInfo.class}, Void.TYPE);
                            } else {
                                // The fields are read again when login completes, so edits made
                                // meanwhile are used.
                                presenter.toConfirmOrderActivity(nameEditTV.getText().toString(), phoneEditTV.getText().toString(), messageEditTV.getText().toString());
                            }
                        });
                    }
                }
                break;
            // Opens the service terms page, passing the title and link as extras.
            case R.id.whole_theater_info_icon: {
                Intent intent = new Intent(mContext, AdActivity.class);
                intent.putExtra("title", "服务条款");
                intent.putExtra("link", "http://m.cinema.example/movie/m/baochang/baochangServiceTerm.xhtml");
                mContext.startActivity(intent);
                break;
            }
            case R.id.whole_theater_choosetime_layout:
                presenter.showSelectDateDialog();
                break;
        }
    }

    @Override
    public void updateOkButton(boolean canClick, String mTipMsg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(canClick ? (byte) 1 : (byte) 0), mTipMsg}, this, changeQuickRedirect, false, "585fb595375021ea9fc99ce6839a8006", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(canClick ? (byte) 1 : (byte) 0), mTipMsg}, this, changeQuickRedirect, false, "585fb595375021ea9fc99ce6839a8006", new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (canClick) {
            // The button is disabled through setClickable, not setEnabled. The label is replaced
            // on both paths.
            okBtn.setClickable(true);
            // The ripple drawable is only used on Lollipop and later; older versions get a
            // selector.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                okBtn.setBackgroundResource(R.drawable.btn_red_ripple);
            } else {
                okBtn.setBackgroundResource(R.drawable.bg_account_btn_selector);
            }
        } else {
            okBtn.setBackgroundResource(R.drawable.btn_seat_gray_xml);
            okBtn.setClickable(false);
        }
        okBtn.setText(mTipMsg);
    }

    @Override
    public void commonLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93751b2379015f1ab89d2a5823d2c3b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93751b2379015f1ab89d2a5823d2c3b6", new Class[0], Void.TYPE);
        } else {
            // Retry from the load error view asks the presenter to load everything again.
            presenter.reLoad();
        }
    }

    /**
     * Checks run in order: name, blank phone, then phone format. The first failure focuses its
     * field and stops the rest. The message field is optional.
     */
    private boolean checkEdit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e19ff7f6f2f154a4026d0cc30139b840", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e19ff7f6f2f154a4026d0cc30139b840", new Class[0], Boolean.TYPE);
        }

        //检查姓名
        if (StringUtils2.isBlank(nameEditTV.getText().toString())) {
            highLightEditTV(nameEditTV);
            nameEditTV.requestFocus();
            return false;
        }

        //检查手机号
        String phone = phoneEditTV.getText().toString();
        // A blank field flashes its hint, while a malformed number shows a toast instead.
        if (StringUtils2.isBlank(phone)) {
            highLightEditTV(phoneEditTV);
            phoneEditTV.requestFocus();
            return false;
        } else if (!StringUtils2.isMobile(phone)) {
            DensityUtil.showToast(mContext, "请输入正确的手机号码!");
            phoneEditTV.requestFocus();
            return false;
        }
        return true;
    }

    private void highLightEditTV(EditText editTV) {
        if (PatchProxy.isSupport(new Object[]{editTV}, this, changeQuickRedirect, false, "4a2c3e84feaee01128b70b0e4567f815", 4611686018427387904L, new Class[]{EditText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editTV}, this, changeQuickRedirect, false, "4a2c3e84feaee01128b70b0e4567f815", new Class[]{EditText.class}, Void.TYPE);
            return;
        }
        // The theme hint color stays after the fade; nothing here resets it.
        editTV.setHintTextColor(mContext.getResources().getColor(R.color.theme));
        Animator alphaAnim = ObjectAnimator.ofFloat(editTV, "alpha", 0.0f, 1.0f);
        alphaAnim.setDuration(300);
        alphaAnim.start();
    }

    //初始化影院厅图片
    private void initRoomItemPictures(View parent, ViewPager pictures, PagePoint pagePoint, List<Picture> roomPictures) {
        if (PatchProxy.isSupport(new Object[]{parent, pictures, pagePoint, roomPictures}, this, changeQuickRedirect, false, "519e056faa6b18fb945948d325182726", 4611686018427387904L, new Class[]{View.class, ViewPager.class, PagePoint.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, pictures, pagePoint, roomPictures}, this, changeQuickRedirect, false, "519e056faa6b18fb945948d325182726", new Class[]{View.class, ViewPager.class, PagePoint.class, List.class}, Void.TYPE);
            return;
        }
        // With no pictures, the whole block is hidden, including the pager and its dots.
        if (roomPictures == null || roomPictures.size() == 0) {
            parent.setVisibility(View.GONE);
            return;
        }
        List<View> pictureViews = new ArrayList<>();
        for (Picture p : roomPictures) {
            // The pager is passed as parent with attachToRoot false, so the layout params fit the
            // pager while the adapter adds the views itself.
            View pictureView = LayoutInflater.from(mContext).inflate(R.layout.whole_theater_room_item_picture, pictures, false);
            ImageView roomPictureImg = (ImageView) pictureView.findViewById(R.id.room_item_pictures_img);
            TextView roomPictureTxt = (TextView) pictureView.findViewById(R.id.room_item_pictures_txt);
            ImageLoader2.getInstance(mContext)
                    .loadImageWithSize(roomPictureImg, UrlUtils.toPictureUrl(p.getPictureUrl()),
                            p.getWidth(), p.getHeight());
            roomPictureTxt.setText(p.getTitle());
            pictureViews.add(pictureView);
        }
        pictures.setAdapter(new RoomItemPictureAdapter(pictureViews));
        // Page dots appear only for two or more pictures, with one dot per picture.
        if (roomPictures.size() > 1) {
            pagePoint.setVisibility(View.VISIBLE);
            pagePoint.addView(roomPictures.size(), mContext);
            pictures.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "ae122c26f37c067069ac829148da2922", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "ae122c26f37c067069ac829148da2922", new Class[]{Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Moves the active dot to the page just selected.
                    pagePoint.updateMark(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            pagePoint.setVisibility(View.GONE);
        }
    }

    //初始化影厅设施图标
    private void initRoomItemDetailedIcon(LinearLayout parent, List<Picture> icons) {
        if (PatchProxy.isSupport(new Object[]{parent, icons}, this, changeQuickRedirect, false, "52c5b042abd5f80f19f40eee8f592bec", 4611686018427387904L, new Class[]{LinearLayout.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, icons}, this, changeQuickRedirect, false, "52c5b042abd5f80f19f40eee8f592bec", new Class[]{LinearLayout.class, List.class}, Void.TYPE);
            return;
        }
        // With no icons, the row is hidden. Each room inflates a fresh row, so no earlier state
        // has to be restored.
        if (icons == null || icons.size() == 0) {
            parent.setVisibility(View.GONE);
            return;
        }
        // Clears anything the inflated layout already holds before the icons are added.
        parent.removeAllViews();
        for (Picture p : icons) {
            View pictureView = LayoutInflater.from(mContext).inflate(R.layout.whole_theater_room_item_icon_layout, parent, false);
            ImageView roomPictureImg = (ImageView) pictureView.findViewById(R.id.room_item_detailed_info_img);
            TextView roomPictureTxt = (TextView) pictureView.findViewById(R.id.room_item_detailed_info_txt);
            ImageLoader2.getInstance(mContext).loadImage(roomPictureImg, UrlUtils.toIconUrl(p.getPictureUrl()), R.drawable.bk_tm, R.drawable.bk_tm);
            roomPictureTxt.setText(p.getTitle());
            parent.addView(pictureView);
        }
    }
}
