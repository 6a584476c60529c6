package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.util.WalaContentTool;
import com.calrevex.views.emoticon.EmojiconEditText;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

/**
 * 表情输入视图.
 */
public class ExpressionViewNew extends ViewPager {
	/**
	 * Rows per page and per-page item counts are derived from columns and row, which must be set
	 * in the layout so that columns * row is at least 2.
	 */
	private Context context;

	private int columns = 0;
	private int row = 0;
	private int verticalSpacing = 0;
	private ViewSwitchListener viewSwitchListener = null;
	private EditText bindEditText = null;
	private List<View> listView = null;

	public static final class ExpressionItem{
		public String key;
		public String value;
		public int resId;
		public String image;

		private ExpressionItem() {
		}
	}

	/** 
	 * 创建一个Expression输入框视图 
	 */
	public ExpressionViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ExpressionView);
		// Indices 0, 1 and 2 follow the attribute order in R.styleable.ExpressionView. Columns and
		// row default to 0, and the vertical spacing defaults to 15 px.
		columns = a.getInteger(0, 0);
		row = a.getInteger(1, 0);
		verticalSpacing = a.getDimensionPixelSize(2, 15);
		setOnPageChangeListener(pageChangeListener);
	}

	/** 
	 * 设置页面切换监听器
	 */
	public void setViewSwitchListener(ViewSwitchListener listener) {
		this.viewSwitchListener = listener;
	}

	/** 
	 * 绑定一个输入框，使表情及删除按钮和该输入框绑定为一体 
	 */
	public void bindEditText(EditText editText) {
		this.bindEditText = editText;
	}

	/** 
	 * 增加一个表情到编辑框 
	 */
	private void addExpression(CharSequence expression) {
		if (bindEditText != null) {
			int index = bindEditText.getSelectionStart();
			Editable editable = bindEditText.getText();
			editable.insert(index, expression);
		}
	}


	/** 
	 * 删除一个表情 
	 */
	private void deleteChat() {
		if (bindEditText != null) {
			// Only an ACTION_DOWN of KEYCODE_DEL is dispatched, with soft-keyboard flags, so the
			// editor removes text as if backspace was pressed on the soft keyboard.
			KeyEvent keyEventDown = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
					KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
			bindEditText.dispatchKeyEvent(keyEventDown);
		}
	}
	
	/**
	 * Splits the faces into pages of columns * row - 1 emoji, so one cell per page is left for the
	 * delete item. For example, 7 columns × 3 rows gives 20 emoji per page, and 45 faces give
	 * pages of 20, 20 and 5. Page order follows the map's iteration order.
	 */
	private Vector<List<ExpressionItem>> initDatas(Map<String, String> faceMap){
		// 每页留一个位置给删除按钮
		int pageSize = (columns * row) - 1;
		Vector<List<ExpressionItem>> expressionVector = new Vector<List<ExpressionItem>>();
		List<ExpressionItem> expressions = null;
		Set<Entry<String, String>> faces = faceMap.entrySet();
		try {
			int i = 0;
			// The first page is added before the loop, so the result always holds at least one
			// page. An empty map yields one page that holds only the delete item.
			expressions = new ArrayList<ExpressionItem>();
			expressionVector.add(expressions);
			for (Iterator<Entry<String, String>> iter = faces.iterator(); iter.hasNext();) {
				// A new page starts after every pageSize items. The i != 0 check keeps the first
				// page from being added twice.
				if (i != 0 && i % pageSize == 0) {
					expressions = new ArrayList<ExpressionItem>();
					expressionVector.add(expressions);
				}
				Entry<String, String> entry = iter.next();
				String resName = entry.getValue();

				String imgFullFileName = "emoji/"+resName+".png";
				ExpressionItem item = new ExpressionItem();
				item.image = imgFullFileName;
				item.key = entry.getKey();
				item.value = entry.getValue();
				expressions.add(item);
				i++;
			}

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return expressionVector;
	}

	/** 
	 * 初始一个表情输入视图 
	 */
	public void initExpression(Map<String, String> faceMap) {
		listView = new ArrayList<View>();
		Vector<List<ExpressionItem>> expressionVector = initDatas(faceMap);
		if (!expressionVector.isEmpty()) {
			for (List<ExpressionItem> expressions : expressionVector) {
				View lineView = createItemView(expressions);
				listView.add(lineView);
			}
		}
		ViewPager mPager = (ViewPager) this;
		mPager.setAdapter(new MyPageAdapter(listView));
	}

	/** 
	 * 创建表情视图
	 */
	private View createItemView(List<ExpressionItem> expressions) {
		// This appends to the caller's list, so the delete item is always the last entry of each
		// page. onClick depends on this.
		expressions.add(createDeleteExpressionView());
        FrameLayout layout = new FrameLayout(context);
        GridView grid = new GridView(context);
        ExpressionAdapter emojiconAdapter = new ExpressionAdapter(expressions, context);
        grid.setAdapter(emojiconAdapter);
        grid.setNumColumns(columns);
        grid.setHorizontalSpacing(1);
        grid.setVerticalSpacing(verticalSpacing);
        grid.setSelector(R.color.transparent);
        grid.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        gridParams.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(grid,
                gridParams);
        return layout;
	}

	/**
	 * 创建一个“删除”特殊功能的视图
	 */
	private ExpressionItem createDeleteExpressionView() {
		ExpressionItem expression = new ExpressionItem();
		expression.resId = R.drawable.expression_delete;
		return expression;
	}

	public final class ExpressionAdapter extends BaseAdapter implements OnClickListener{
		private Context context;
		private List<ExpressionItem> expressionItems;
        private int mSize;

		public ExpressionAdapter(List<ExpressionItem> expressionItems, Context context) {
			this.expressionItems = expressionItems;
			this.context = context; 
            mSize = context.getResources().getDimensionPixelSize(R.dimen.emoji_pannel_size);
        }

		@Override
		public int getCount() {
			return expressionItems.size();
		}

		@Override
		public Object getItem(int position) {
			return expressionItems.get(position); 
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if(view == null){
				view = LayoutInflater.from(context).inflate(R.layout.face_cell, parent, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) view.findViewById(R.id.image);
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}

			ExpressionItem expressionItem = expressionItems.get(position);
			// Only emoji items have an asset path. The delete item has no image and is drawn from
			// resId.
			if(expressionItem.image != null){
                // Only emoji cells are forced to the emoji_pannel_size square. The delete cell
                // keeps its size from face_cell.
                holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(mSize, mSize));
                InputStream stream = null;
				try{
					stream = context.getAssets().open(expressionItem.image);
					Bitmap bitmap = BitmapFactory.decodeStream(stream);
					holder.imageView.setImageBitmap(bitmap);
				}catch(Exception e){
					holder.imageView.setImageResource(R.color.gray);
				}finally{
					if(stream != null){
						try {
							stream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}else{
				holder.imageView.setImageResource(expressionItem.resId);
			}
			// The position is stored on the image so that onClick can map a tap back to its item.
			holder.imageView.setTag(position);
			holder.imageView.setOnClickListener(this);
			
			return view;
		}

		@Override
		public void onClick(View view) {
			int pos = (Integer)(view.getTag());
			// The last position on each page is the delete item added in createItemView.
			if(expressionItems.size()-1 == pos){
				deleteChat();
			}else{
				ExpressionItem item = expressionItems.get(pos);
				// The key is inserted, not the file name held in value.
				input(item.key);
			}
		}
		
		public final class ViewHolder{
			public ImageView imageView;

			ViewHolder() {
			}
		}
	}

	/**
	 * 输入表情的名字.
	 */
	public void input(final String text){
		if (bindEditText != null) {
			SpannableString spannableString;
			// EmojiconEditText receives the raw key. Other editors receive the result of
			// WalaContentTool.toHtmlSpannable.
			if(bindEditText instanceof EmojiconEditText){
				spannableString = new SpannableString(text);
			}else{
				spannableString = WalaContentTool.toHtmlSpannable(context, text);
			}
			int start = bindEditText.getSelectionStart();
			int end = bindEditText.getSelectionEnd();
			// A negative selection start means the editor has no cursor, so the text goes at the
			// end.
			if(start < 0){
				bindEditText.append(spannableString);
			}else{
				// Start can exceed end for a selection made backwards, so the range is normalized
				// before the selection is replaced.
				bindEditText.getText().replace(Math.min(start, end), Math.max(start, end), spannableString, 0, spannableString.length());
			}
		}
	}
	
	/**
	 * ViewPager适配器
	 */
	public class MyPageAdapter extends PagerAdapter {
		
		/**
		 * The page views are created once in initExpression and reused. instantiateItem returns
		 * the view itself, so isViewFromObject compares by identity.
		 */
		private List<View> listView;
		
		public MyPageAdapter(List<View> listView) {
			this.listView = listView;
		}
		@Override
		public int getCount() {
			return listView.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(listView.get(position));
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(listView.get(position));
			return listView.get(position);
		}
	}
	
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		super.setOnTouchListener(l);
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// 页面切换时通知监听器
			if (viewSwitchListener != null)
				viewSwitchListener.onSwitched(listView.get(position), position);
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
}
