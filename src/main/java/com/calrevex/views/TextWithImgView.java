package com.calrevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;

import unnamed.CommonUtils;
import unnamed.StringUtils;

/**
 * 文字后跟图标的view
 *
 */
public class TextWithImgView extends LinearLayout {
	private TextView txt;
	private ImageView icon;
	private ImageView secondIcon;
	private Bitmap iconBitmap;
	private Bitmap secondIconBitmap;
	private LayoutInflater inflater;
	private int marginLeft = 0;
	private View imgLL;
	private Context context;
	private String text;
	private int numSize = 0; //数字长度
	
	public TextWithImgView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		marginLeft = getResources().getDimensionPixelSize(R.dimen.movie_item_margin_left);
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_txt_with_img, this);
		txt = (TextView)findViewById(R.id.simple_txt);
		imgLL = findViewById(R.id.imgLL);
		icon = (ImageView)findViewById(R.id.simple_icon);
		secondIcon = (ImageView)findViewById(R.id.simple_icon2);
	}

	/**
	 * 根据参数生成一次性的
	 * @param title
	 * @param imgId 为0时不显示图片
	 * @param numsize
	 */
	public void setImageText(String title,int imgId, int numsize) {
		text = title;
		numSize = numsize;
		txt.setText(title);
		//空信息不显示图片标志
		if(imgId == 0){
			// A zero id hides the icon area. iconBitmap is cleared so onMeasure stops reserving
			// width for it.
			imgLL.setVisibility(View.GONE);
			iconBitmap = null;
		}else{
			imgLL.setVisibility(View.VISIBLE);
			icon.setVisibility(VISIBLE);
			iconBitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
			icon.setImageBitmap(iconBitmap);
		}
		secondIcon.setVisibility(View.GONE);
	}
	
	/**
	 * 根据参数生成一次性的
	 * @param title
	 * @param imgId 为0时不显示图片
	 * @param numsize
	 * @param color
	 */
	public void setImageText(String title,int imgId, int numsize, int color) {
		text = title;
		numSize = numsize;
		txt.setText(title);
		txt.setTextColor(color);
		//空信息不显示图片标志
		if(imgId == 0){
			imgLL.setVisibility(View.GONE);
			iconBitmap = null;
		}else{
			imgLL.setVisibility(View.VISIBLE);
			icon.setVisibility(VISIBLE);
			iconBitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
			icon.setImageBitmap(iconBitmap);
		}
		secondIcon.setVisibility(View.GONE);
	}

    /**
     * 字体大小
     *
     * @param size
     */
    public void SetTextSize(float size) {
        this.txt.setTextSize(size);
    }

	/**
	 * 初始时可不显示图像
	 * @param title
	 * @param imgIds
	 */
	public void setImageText(String title, int[] imgIds, int numsize) {
		// -1 means keep the current text color. It is also the int value of opaque white, so white
		// cannot be set through this overload.
		setImageText(title, imgIds, numsize, -1);
	}
		
	public void setImageText(String title, int[] imgIds, int numsize, int color) {
		text = title;
		numSize = numsize;
		txt.setText(title);
		if (color != -1) {
			txt.setTextColor(color);
		}
		//重置
		iconBitmap = null;
		secondIconBitmap = null;
		secondIcon.setVisibility(View.GONE);
		int amount = 0;
		if(imgIds != null)
			for(int i=0;i<imgIds.length;i++){
				// Ids of 0 or below are skipped. The first valid id fills icon and every later one
				// overwrites secondIcon.
				if(imgIds[i] <= 0)
					continue;
				amount+=1;
				//空信息不显示图片标志
				if(iconBitmap == null){
					icon.setVisibility(VISIBLE);
					iconBitmap = BitmapFactory.decodeResource(context.getResources(), imgIds[i]);
					icon.setImageBitmap(iconBitmap);
				}else{
					secondIcon.setVisibility(VISIBLE);
					secondIconBitmap = BitmapFactory.decodeResource(context.getResources(), imgIds[i]);
					secondIcon.setImageBitmap(secondIconBitmap);
				}
			}
		// With no valid ids both bitmaps are null, so onMeasure lets the text take the full width.
		if(amount == 0){
			imgLL.setVisibility(View.GONE);
			iconBitmap = null;
			secondIconBitmap = null;
		}else {
			imgLL.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 根据字体内容长度计算其显示长度数值
	 * @return
	 */
	private float getSize(){
		float size = 0;
		if(StringUtils.isNotBlank(text)){
			size = (text.length() - numSize) * 2;
			size = size + (numSize == 0 ? 0 : numSize + 1);
		}
		return size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super sets this view's own size. The children are measured again below to fit the icons.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int tW = MeasureSpec.getSize(widthMeasureSpec);
		int wSize = MeasureSpec.makeMeasureSpec(tW, MeasureSpec.EXACTLY);
		int hSize = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int w = 0;
		if(iconBitmap != null){
			w += iconBitmap.getWidth();
		}
		if(secondIconBitmap!= null){
			// The second icon adds a 2 dp gap.
			w += secondIconBitmap.getWidth() + CommonUtils.dip2px(context, 2);
		}
		if(w > 0){
			// From the example above at a text size of 30 px: 11 / 2 * 30 = 165 px.
			int txtW = (int)(getSize() / 2 * txt.getTextSize());
			int txtwSize = MeasureSpec.makeMeasureSpec(txtW,MeasureSpec.EXACTLY);
			//右侧位置不够，挤压左侧
			if(txtW + w > tW - marginLeft){
				txtwSize = MeasureSpec.makeMeasureSpec(tW - w - marginLeft,MeasureSpec.EXACTLY);
			}
			txt.measure(txtwSize,hSize);
			hSize = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			wSize = MeasureSpec.makeMeasureSpec(w,MeasureSpec.EXACTLY);
			imgLL.measure(wSize, hSize);
		}else {
			txt.measure(wSize,hSize);
			wSize = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
			imgLL.measure(wSize,hSize);
		}
	}
}
