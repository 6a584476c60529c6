package com.calrevex.activity.common;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;
import com.calrevex.activity.common.adapter.CommonImageAdapter;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.SimplePagerAdapter;
import com.calrevex.model.Actor;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.calrevex.model.drama.Drama;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.views.DetailViewPager;
import com.calrevex.views.TabUnderlinePageIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 关于艺人、电影、剧目的图片列表的展示
 */
public class CommonPictureTypeActivity extends BaseActivity {

    /**
     * Intent extra keys read in findViewBefor. KEY_PICTURE_MODEL is required: without it the
     * activity finishes at once. The movie, drama and actor extras only change which tabs, tab
     * strip and title are shown.
     */
    public static final String KEY_PICTURE_MODEL = "COMMONPICTURETYPEACTIVITY_KEY_PICTURE_MODEL";
    public static final String KEY_MOVIE_MODEL = "COMMONPICTURETYPEACTIVITY_KEY_MOVIE_MODEL";
    public static final String KEY_DRAMA_MODEL = "COMMONPICTURETYPEACTIVITY_KEY_DRAMA_MODEL";
    public static final String KEY_ACTOR_MODEL = "COMMONPICTURETYPEACTIVITY_KEY_ACTOR_MODEL";
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.viewPager)
    public DetailViewPager mainViewPager;//ViewPager总的
    @BindView(R.id.indicator)
    public TabUnderlinePageIndicator indicator;
    private PictureListFeed pictureListFeed;//所有图片列表的集合
    /**
     * One entry per tab, in tab order. The pager pages and the indicator titles are both indexed
     * by position in this list.
     */
    private ArrayList<PictureInfo> list;
    private Activity activity;
    private Movie movie;
    private Drama drama;
    private Actor actor;

    public CommonPictureTypeActivity() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"508d3bf5db45adf18d12050be54d5e46",6917529027641081856L,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"508d3bf5db45adf18d12050be54d5e46",new Class[0],Void.TYPE);
        } else {
            // The tab list has to exist before findViewBefor adds to it.
            list = new ArrayList<>();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.common_picture_type_list;
    }

    /**
     * One pager page: its tab title and the pictures shown in its grid.
     */
    public class PictureInfo {
        public String tab;
        public ArrayList<Picture> list;

        private PictureInfo() {
        }
    }

    @Override
    public void findViewBefor() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"d211b48879b1f7dd856e5a469d918305",4611686018427387904L,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"d211b48879b1f7dd856e5a469d918305",new Class[0],Void.TYPE);
            return;
        }
        // Binding has to come first, because indicator and mainViewPager stay null until then and
        // are used below.
        ButterKnife.bind(this);
        activity = this;
        Intent intent = getIntent();
        // With no intent, nothing is set up and the page stays empty.
        if (intent != null) {
            pictureListFeed = (PictureListFeed) intent.getSerializableExtra(KEY_PICTURE_MODEL);
            movie = (Movie) intent.getSerializableExtra(KEY_MOVIE_MODEL);
            drama = (Drama) intent.getSerializableExtra(KEY_DRAMA_MODEL);
            actor = (Actor) intent.getSerializableExtra(KEY_ACTOR_MODEL);
            // Drama and actor pages hide the tab strip, but every non-empty tab is still built as
            // a page.
            if (drama != null || actor != null) {
                indicator.setVisibility(View.GONE);
            }
            if (pictureListFeed == null) {
                this.finish();
            } else {
                // Actor feeds are used as delivered. Every other feed goes through initAll before
                // its lists are read.
                if (actor == null) {
                    pictureListFeed.initAll();
                }
                // The combined "全部" tab is left out for drama. Each tab here and below is added
                // only for a non-null, non-empty list, so a tab's index does not fix its category.
                if (drama == null && pictureListFeed.getPicList() != null && pictureListFeed.getPicList().size() > 0) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.list = pictureListFeed.getPicList();
                    pictureInfo.tab = "全部";
                    this.list.add(pictureInfo);
                }
                if (pictureListFeed.stillList != null && pictureListFeed.stillList.size() > 0) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.list = pictureListFeed.stillList;
                    pictureInfo.tab = "剧照";
                    this.list.add(pictureInfo);
                }
                if (pictureListFeed.posterList != null && pictureListFeed.posterList.size() > 0) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.list = pictureListFeed.posterList;
                    pictureInfo.tab = "海报";
                    this.list.add(pictureInfo);
                }
                if (pictureListFeed.workList != null && pictureListFeed.workList.size() > 0) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.list = pictureListFeed.workList;
                    pictureInfo.tab = "工作照";
                    this.list.add(pictureInfo);
                }
                if (pictureListFeed.newList != null && pictureListFeed.newList.size() > 0) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.list = pictureListFeed.newList;
                    pictureInfo.tab = "新闻图片";
                    this.list.add(pictureInfo);
                }

                // Built after all tabs are added, so titles line up index for index with list.
                String[] tabs = new String[this.list.size()];
                for (int i = 0; i < this.list.size(); i++) {
                    tabs[i] = this.list.get(i).tab;
                }
                mainViewPager.setAdapter(new SimplePagerAdapter(mainViewPager, new SimplePagerAdapter.PageItemProvider() {
                    @Override
                    public int getCount() {
                        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"66484d1964721b05ddc804a67967414a",4611686018427387904L,new Class[0],Integer.TYPE)){
                            return ((Integer)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"66484d1964721b05ddc804a67967414a",new Class[0],Integer.TYPE)).intValue();
                        } else {
                            // This is 0 when every list was empty, and the pager then has no
                            // pages.
                            return list.size();
                        }
                    }

                    @Override
                    public View instantiateItem(int position) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(position)},this,changeQuickRedirect,false,"b71f8999af41dff03cdea435c9bbd493",4611686018427387904L,new Class[]{Integer.TYPE},View.class)){
                            return (View)PatchProxy.accessDispatch(new Object[]{new Integer(position)},this,changeQuickRedirect,false,"b71f8999af41dff03cdea435c9bbd493",new Class[]{Integer.TYPE},View.class);
                        } else {
                            // Inflated with a null parent, so the root's layout_ params from XML
                            // are not applied.
                            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(activity).inflate(R.layout.common_picture_type_item, null);
                            initShow(recyclerView, list.get(position));
                            return recyclerView;
                        }
                    }

                    private void initShow(RecyclerView recyclerView, PictureInfo pictureInfo) {
                        Activity context = activity;
                        if (!PatchProxy.isSupport(new Object[]{recyclerView,pictureInfo},this,changeQuickRedirect,false,"4208493a155bbaa7f414721a595d8989",4611686018427387904L,new Class[]{RecyclerView.class,PictureInfo.class},Void.TYPE)){
                            // A null entry leaves the page as an empty RecyclerView with no
                            // adapter.
                            if (pictureInfo != null) {
                                final CommonImageAdapter commonImageAdapter = new CommonImageAdapter(context, CommonImageAdapter.Orientation.GRID);
                                final GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
                                recyclerView.setLayoutManager(mLayoutManager);

                                int dip2 = DensityUtil.dip2px(context, 1);
                                // Three square cells per row, each with a 1dp margin on every
                                // side, so a row spends 6dp on margins. Example: 1080px wide at
                                // 3px per dp gives (1080 - 18) / 3 = 354px cells, and 3 × (354 +
                                // 6) = 1080.
                                int width = (ScreenUtil.getScreenWidth(context) - 6 * dip2) / 3;
                                commonImageAdapter.setSize(width, width);
                                commonImageAdapter.setMargin(CommonImageAdapter.MarginType.ALL, dip2);
                                commonImageAdapter.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                final int finalWidth = width;
                                final int finalDip = dip2;
                                // The 3 passed after this Control has to match the
                                // GridLayoutManager span count and the /3 in getScrollOffset.
                                commonImageAdapter.setShowBigImage(new CommonImageAdapter.Control() {
                                    @Override
                                    public int getStartY() {
                                        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"22e7ec3f7ed930b8aa783e22d1203470",4611686018427387904L,new Class[0],Integer.TYPE)){
                                            return ((Integer)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"22e7ec3f7ed930b8aa783e22d1203470",new Class[0],Integer.TYPE)).intValue();
                                        } else {
                                            // Screen y where the grid begins: status bar, action
                                            // bar and tab strip heights added together.
                                            return ScreenUtil.getStatusBarHeight(activity) + ScreenUtil.getActionBarHeight(activity) +
                                                    getResources().getDimensionPixelSize(R.dimen.common_picture_tab_size);
                                        }
                                    }

                                    @Override
                                    public int getStartX() {
                                        return 0;
                                    }

                                    @Override
                                    public int getScrollOffset() {
                                        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"f06eb736bf9a458ce7bfe9cd7203fed2",4611686018427387904L,new Class[0],Integer.TYPE)){
                                            return ((Integer)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"f06eb736bf9a458ce7bfe9cd7203fed2",new Class[0],Integer.TYPE)).intValue();
                                        } else {
                                            // Pixels scrolled past the top of the grid, measured
                                            // from the first visible cell. This is 0 when that
                                            // cell has no view.
                                            int position = mLayoutManager.findFirstVisibleItemPosition();
                                            View view = mLayoutManager.findViewByPosition(position);
                                            int offset = 0;
                                            if (view != null) {
                                                int itemHeight = finalWidth + 2 * finalDip;
                                                // Rows above the cell times row height, minus how
                                                // far the cell has moved up. position / 3 plus one
                                                // for any remainder is position / 3 rounded up.
                                                // Example: cell 6 with 354px cells and 3px margins
                                                // gives 2 × 360 = 720, and with top at -100 the
                                                // offset is 820.
                                                offset = (position / 3 + (position - position / 3 * 3 > 0 ? 1 : 0)) * itemHeight - view.getTop();
                                            }
                                            return offset;
                                        }
                                    }
                                }, 3);
                                // Movie is used if both movie and drama are set. Actor pages set
                                // neither.
                                if (movie != null) {
                                    commonImageAdapter.setMovie(movie);
                                } else if (drama != null) {
                                    commonImageAdapter.setDrama(drama);
                                }
                                commonImageAdapter.setPiclist(pictureInfo.list);
                                recyclerView.setAdapter(commonImageAdapter);
                            }
                        }else {
                            PatchProxy.accessDispatch(new Object[]{recyclerView,pictureInfo},this,changeQuickRedirect,false,"4208493a155bbaa7f414721a595d8989",new Class[]{RecyclerView.class,PictureInfo.class},Void.TYPE);
                        }
                    }
                }));
                // There are at most five tabs, so keeping four pages on each side keeps every page
                // alive once it is created.
                mainViewPager.setOffscreenPageLimit(4);
                indicator.setTabTitles(tabs);
                indicator.setViewPager(mainViewPager);

                if (drama != null) {
                    setTitle("剧照");
                } else {
                    setTitle("图片");
                }
            }
        }
    }

}
