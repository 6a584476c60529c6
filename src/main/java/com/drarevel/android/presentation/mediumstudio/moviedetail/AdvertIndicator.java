package com.drarevel.android.presentation.mediumstudio.moviedetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarevel.android.common.model.Actor;
import com.drarevel.android.common.view.RoundImageView;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActorGroup;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActorGroupTitle;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list adapter for actor groups; it also answers the pinned-header callbacks of
 * PinnedHeaderWithExpandableListView. groupTitles and childActors are parallel lists, so index i
 * in one matches index i in the other.
 */
public class AdvertIndicator extends BaseExpandableListAdapter implements ListItemListener {

    public LayoutInflater inflater;
    public SparseIntArray pinnedStates;
    public PinnedHeaderWithExpandableListView listView;
    public Context context;
    public ImageLoader imageLoader;

    /**
     * 数据容器
     */
    public List<MovieActorGroup> groups;
    public List<MovieActorGroupTitle> groupTitles;
    public List<List<Actor>> childActors;

    public AdvertIndicator(PinnedHeaderWithExpandableListView listView) {
        this.listView = listView;
        context = listView.getContext();
        pinnedStates = new SparseIntArray();
        groupTitles = new ArrayList<>();
        childActors = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        imageLoader = ProviderLoader.load(context, ImageLoader.class);

    }

    @Override
    public int getItemOffset(int groupPosition, int childPosition) {
        // The last child returns 2. A collapsed group's own row (childPosition -1) returns 0.
        // Everything else returns 1. The last-child test runs first, so a group with no children
        // returns 2 for its row even when collapsed.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onItemMoved(int groupPosition, int position) {
        // Stores the per-group state that getItemType reads back.
        pinnedStates.put(groupPosition, position);
    }

    @Override
    public void onItemSelected(int groupPosition) {

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childActors.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.movie_detail_relate_actor_item, parent, false);
        }
        ChildHolder childHolder = getChildHolder(convertView);
        Actor data = (Actor) getChild(groupPosition, childPosition);
        // Recycled rows still hold the previous actor's bitmap, so it is cleared before the new
        // load starts.
        childHolder.avatar.setImageBitmap(null);
        String avatarUrl;
        if (!TextUtils.isEmpty(data.getAvatar())) {
            // Requests the avatar at 104 x 126.
            avatarUrl = ImageUrlUtils.resizeWithSizes(data.getAvatar(), new int[]{104, 126});
            imageLoader.load(childHolder.avatar, avatarUrl);
        } else {
            childHolder.avatar.setImageResource(R.drawable.bg_default_cat_gray);
        }
        childHolder.name.setText(data.getCnm());
        childHolder.englishName.setText(data.getEnm());
        if(TextUtils.isEmpty(data.getRoles())) {
            childHolder.roleName.setText(null);
        } else {
            // The "饰：" prefix is added only when getCr() is 1; any other value shows the roles
            // text unchanged.
            if(data.getCr() == 1) {
                childHolder.roleName.setText(String.format("饰：%s", data.getRoles()));
            } else {
                childHolder.roleName.setText(data.getRoles());
            }
        }
        // Visibility is set in both branches because a recycled row may carry the other state.
        if (TextUtils.isEmpty(data.getStill())) {
            childHolder.roleImage.setVisibility(View.GONE);
        } else {
            childHolder.roleImage.setVisibility(View.VISIBLE);
            childHolder.roleImage.setRadius(90.0F);
            String url = ImageUrlUtils.toWebpUrl(data.getStill());
            childHolder.roleImage.setImageUrl(url);
            childHolder.roleImage.loadImage();
        }
        // The divider is hidden only under the last child of each group.
        if(childPosition == getChildrenCount(groupPosition) - 1) {
            convertView.findViewById(R.id.margin_line).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.margin_line).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childActors.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.movie_detail_actor_group_title, parent, false);
        }
        GroupHolder groupHolder = getGroupHolder(convertView);
        MovieActorGroupTitle movieActorGroupTitle = groupTitles.get(groupPosition);
        // Shown as "title(count)", for example "Cast" and 12 give "Cast(12)". onItemDrawn builds
        // the same text.
        groupHolder.title.setText(movieActorGroupTitle.title + "(" + movieActorGroupTitle.count + ")");
        if (isExpanded) {
            groupHolder.indicator.setImageResource(R.drawable.movie_relate_actor_arrow_up);
        } else {
            groupHolder.indicator.setImageResource(R.drawable.movie_detail_relate_actor_arrowdown);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class GroupHolder {
        public TextView title;
        public ImageView indicator;

        public GroupHolder(View parent) {
            title = parent.findViewById(R.id.name);
            indicator = parent.findViewById(R.id.group_indicator);
        }
    }

    /**
     * 更新演员分组数据的方法
     */
    public void setGroups(List<MovieActorGroup> contactsGroup) {
        // A copy is taken, so later changes to the caller's list do not alter groups. The elements
        // themselves are shared.
        if (contactsGroup == null) {
            groups = null;
        } else {
            groups = new ArrayList<>(contactsGroup);
        }
        // Titles and children are bound before notifyDataSetChanged so the list view reads the new
        // counts.
        groupTitles.clear();
        childActors.clear();
        bindGroups(groups);
        notifyDataSetChanged();
    }

    public final GroupHolder getGroupHolder(View convertView) {
        // The view tag is reserved for the holder; any other tag object here would fail the cast.
        GroupHolder holder = (GroupHolder) convertView.getTag();
        if (holder == null) {
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Appends to groupTitles and childActors; nothing here removes entries from earlier calls. A
     * null list adds nothing.
     */
    public void bindGroups(List<MovieActorGroup> contactsGroup) {
        if (contactsGroup == null) {
            return;
        }
        for (MovieActorGroup group : contactsGroup) {
            groupTitles.add(group.titleCount);
            childActors.add(group.celebrities);
        }
        // Whenever at least one group exists, the first group is expanded and its pinned state is
        // set to 1.
        if(getGroupCount() >= 1) {
            listView.expandGroup(0);
            onItemMoved(0, 1);
        }
    }

    @Override
    public void onItemDrawn(View view, int groupPosition, int positionHint, int alpha) {
        // Redraws the pinned header copy of a group title and applies the given alpha to the whole
        // view.
        MovieActorGroupTitle data = groupTitles.get(groupPosition);
        TextView title = view.findViewById(R.id.name);
        title.setText(data.title + "(" + data.count + ")");
        //半透明处理
        view.setAlpha(alpha);
    }

    public final ChildHolder getChildHolder(View convertView) {
        ChildHolder holder = (ChildHolder) convertView.getTag();
        if (holder == null) {
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    @Override
    public int getItemType(int groupPosition) {
        // Groups never passed to onItemMoved report 0.
        return pinnedStates.get(groupPosition, 0);
    }

    public class ChildHolder {
        public ImageView avatar;
        public TextView name;
        public TextView englishName;
        public TextView roleName;
        public RoundImageView roleImage;

        public ChildHolder(View parent) {
            avatar = parent.findViewById(R.id.actor_image);
            name = parent.findViewById(R.id.actorName);
            englishName = parent.findViewById(R.id.actor_ename);
            roleName = parent.findViewById(R.id.actor_role);
            roleImage = parent.findViewById(R.id.role_image);
        }
    }
}
