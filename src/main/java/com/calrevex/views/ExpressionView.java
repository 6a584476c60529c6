package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.calrevex.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

public class ExpressionView extends ViewPager {

	private Context context;
	private String TAG = ExpressionView.class.getName();
	private String EXPRESSION_IMAGE = "expression_image";
	private String EXPRESSION_KEY = "expression_key";
	private String EXPRESSION_VALUE = "expression_value";
	private int columns = 0;
	private int row = 0;
	private int pageCount = 0;
	private int cellLayout = 0;
	private int verticalSpacing = 0; //表情上下距离
	private ViewSwitchListener viewSwitchListener = null;
	private EditText bindEditText = null;;
	private List<View> listView = null;;
	private boolean isOnTouch = false;
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener(){

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if(viewSwitchListener != null)
				viewSwitchListener.onSwitched(listView.get(position),position);
		}
	};


	public ExpressionView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;

		// Attributes are read by index within the ExpressionView styleable; vertical spacing falls
		// back to 15 px.
		TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.ExpressionView);
		columns = attrArray.getInteger(0,0);
		row = attrArray.getInteger(1, 0);
		cellLayout = attrArray.getResourceId(3, 0);
		verticalSpacing = attrArray.getDimensionPixelSize(2,15);
		this.setOnPageChangeListener(pageChangeListener);
	}

	public void setViewSwitchListener(ViewSwitchListener viewSwitchListener){
		this.viewSwitchListener = viewSwitchListener;
	}

	public void bindEditText(EditText editText){
		this.bindEditText = editText;
	}

	private void addExpression(CharSequence image){
		if(bindEditText != null){
			int index =  bindEditText.getSelectionStart();

			//将新的图片插入到光标所在的位置
			Editable editable = bindEditText.getText();
			editable.insert(index, image);
		}
	}

	private void deleteChat(){
		if(bindEditText != null){
			// A synthetic DEL key removes text just as the soft keyboard's backspace would.
			KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL , 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD|KeyEvent.FLAG_KEEP_TOUCH_MODE);
			bindEditText.dispatchKeyEvent(event);
		}
	}

	private Vector<List<Map<String,Object>>> initDatas(Map<String,String> map){
		// The last cell of each page is kept for the delete button, so a page holds columns*row-1
		// expressions; with 7 columns and 3 rows that is 20. columns*row must be at least 2, as
		// pageLimit is used as a divisor.
		int pageLimit = columns*row-1;
		pageCount = map.size()/pageLimit + 1;//设置总页数
		Vector<List<Map<String,Object>>> viewDatas = new Vector<List<Map<String,Object>>>();
		Set<Entry<String, String>> mapView = map.entrySet();
		try {
			int i=0;
			List<Map<String,Object>> itemDatas = new ArrayList<Map<String,Object>>();
			viewDatas.add(itemDatas);
			for(Entry<String, String> entry : mapView){
				// Starts a new page every pageLimit entries, in the map's entry-set order.
				if(0 != i && i%pageLimit == 0){
					itemDatas = new ArrayList<Map<String,Object>>();
					viewDatas.add(itemDatas);
				}

				// 按名称取得表情图片的资源 id
				Field field = R.drawable.class.getDeclaredField(entry.getValue());
				int code = Integer.parseInt(field.get(null).toString());

				Map<String,Object> item = new HashMap<String,Object>();
				item.put(EXPRESSION_IMAGE, code);
				item.put(EXPRESSION_KEY, entry.getKey());
				item.put(EXPRESSION_VALUE, entry.getValue());
				itemDatas.add(item);
				i++;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return viewDatas;
	}

	public void SetIsOnTouch(boolean bOnTouch)
	{
		this.isOnTouch = bOnTouch;
	}

	public void initExpression(Map<String,String> map){
		listView = new ArrayList<View>();
		Vector<List<Map<String,Object>>> viewDatas = initDatas(map);
		if(!viewDatas.isEmpty()){
			for(List<Map<String,Object>> itemDatas : viewDatas){
				View view = createItemView(itemDatas);
				listView.add(view);
			}
		}

		PagerAdapter adapter = new MyPageAdapter(listView);
		this.setAdapter(adapter);
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		super.setOnTouchListener(l);
	}

	private Map<String,Object> createDeleteExpressionView(){
		Map<String,Object> dltViewConfig = new HashMap<String,Object>();
		dltViewConfig.put(EXPRESSION_IMAGE, R.drawable.expression_delete);
		dltViewConfig.put(EXPRESSION_KEY, "");
		dltViewConfig.put(EXPRESSION_VALUE, "");
		return dltViewConfig;
	}

	private View createItemView(List<Map<String,Object>> itemDatas){
		// This adds the delete cell to the caller's list, so it is always the last adapter
		// position and both click paths check for it there.
		itemDatas.add(createDeleteExpressionView());
		final GridView expressionView = new GridView(context);
		final SimpleAdapter adapter = new SimpleAdapter(
				context, 
				itemDatas, 
				cellLayout, 
				new String[]{EXPRESSION_IMAGE},  
				new int[]{R.id.image});  
		expressionView.setAdapter(adapter);
		expressionView.setNumColumns(columns);
		expressionView.setHorizontalSpacing(1);// 水平间距

		expressionView.setVerticalSpacing(verticalSpacing);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		expressionView.setLayoutParams(params);
		expressionView.setGravity(Gravity.CENTER);
		expressionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(parent.getCount()-1 == position){
					deleteChat();
				}else{
					Map<String,Object> map = (Map<String,Object>)parent.getItemAtPosition(position);
					int image = (Integer) map.get(EXPRESSION_IMAGE);
					String expression = (String) map.get(EXPRESSION_KEY);
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), image);
					// The span covers the whole key text, so the field shows the image while its
					// text still holds the key.
					ImageSpan imageSpan = new ImageSpan(context,bitmap);
					SpannableString spannableString = new SpannableString(
							expression);
					spannableString.setSpan(imageSpan, 0, expression.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					addExpression(spannableString);
				}
			}
		});

		// isOnTouch is read only here, so SetIsOnTouch must be called before initExpression to
		// have any effect.
		if(isOnTouch){
			expressionView.setOnTouchListener(new OnTouchListener() {
				private float mLastX = 0;
				private float mLastY = 0;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					float x = event.getX();
					float y = event.getY();
					switch (event.getAction())
					{
					case MotionEvent.ACTION_DOWN:
						mLastX = x;
						mLastY = y;
						break;

					case MotionEvent.ACTION_UP:
						float deltaX = x - mLastX;
						float deltaY = y - mLastY;
						// Only a movement under 10 px on both axes counts as a tap; anything
						// larger is left as a swipe.
						if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10)
						{
							int position = getItemPosition(x,y);
							// The last page can be partly filled, so a tap on an empty cell maps
							// past the item count and is ignored.
							if (position >= 0 && position < adapter.getCount())
							{
								if(adapter.getCount()-1 == position)
								{
									deleteChat();
								}
								else
								{
									Map<String,Object> item = (Map<String, Object>)adapter.getItem(position);
									int image = (Integer) item.get(EXPRESSION_IMAGE);
									String expression = (String) item.get(EXPRESSION_KEY);
									Bitmap bitmap = BitmapFactory.decodeResource(getResources(), image);
									ImageSpan imageSpan = new ImageSpan(context,bitmap);
									SpannableString spannableString = new SpannableString(
											expression);
									spannableString.setSpan(imageSpan, 0, expression.length(),
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									addExpression(spannableString);
								}
							}
						}
						break;
					default:
						break;
					}

					// Returning true consumes the events, so the grid's own item click does not
					// fire and taps are handled here instead.
					return true;
				}

				// 由触点坐标换算出网格中的位置
				private int getItemPosition(float x, float y)
				{
					// Maps the point to a column and row by proportion; with 7 columns, width 700
					// and x=250, nX is 3.5, giving column index 2. With 3 rows, height 300 and
					// y=150, row index is 1, so the position is 1*7+2 = 9.
					float nX = ExpressionView.this.columns * x / expressionView.getWidth() + 1;
					float nY = ExpressionView.this.row * y / expressionView.getHeight() + 1;
					return ((int) nY - 1) * ExpressionView.this.columns + (int) nX - 1;
				}
			});
		}

		return expressionView;
	}

	public class MyPageAdapter extends PagerAdapter{
		private List<View> listView;
		public MyPageAdapter(List<View> listView){
			this.listView = listView;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity is enough to match them.
			return view == object;
		}

		@Override
		public int getCount() {
			return listView.size();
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
}
