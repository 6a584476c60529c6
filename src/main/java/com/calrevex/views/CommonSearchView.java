package com.calrevex.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.ToastLocationUtils;

//通用搜索view
public class CommonSearchView extends LinearLayout {

  public EditText etSearchContent;             // 搜索输入框
  public TextView tvCancel;                    // 取消按钮
  public ImageView ivClose;                    // 关闭按钮
  public OnCancelListener onCancelListener;    // 取消点击监听器
  public OnQueryTextListener onQueryTextListener; // 搜索内容改变监听器

  public Context context;

  public int maxLen = -1;               // 搜索字符最大限制，-1表示不做限制
  public int exceedMaxLenResId;            // 字符数超过限制后页面提示文案

  public CommonSearchView(Context context) {
    this(context, null);
  }

  public CommonSearchView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommonSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.layout_search_view, this, true);
    etSearchContent = findViewById(R.id.et_common_search_content);
    tvCancel = findViewById(R.id.tv_common_search_cancel);
    ivClose = findViewById(R.id.iv_common_search_close);

    etSearchContent.addTextChangedListener(searchContentWatcher);
    tvCancel.setOnClickListener(cancelClickListener);
    ivClose.setOnClickListener(closeClickListener);
  }

  // 设置字符数限制
  public void setMaxLen(int maxLen, int exceedMaxLenResId) {
    // Zero is accepted. -1, the field default, is the only "no limit" value, and it cannot be set
    // through this method.
    if (maxLen < 0) {
      throw new IllegalArgumentException("max len can not be less than zero");
    }
    this.maxLen = maxLen;
    this.exceedMaxLenResId = exceedMaxLenResId;
    // The filter allows maxLen + 1 characters so that one extra character reaches the watcher. The
    // watcher shows the toast and then trims it. Example: with maxLen 10, an 11th character is
    // accepted, reported and removed.
    etSearchContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen + 1)});
  }

  public void setOnCancelListener(OnCancelListener onCancelListener) {
    this.onCancelListener = onCancelListener;
  }

  public void setOnQueryTextListener(OnQueryTextListener onQueryTextListener) {
    this.onQueryTextListener = onQueryTextListener;
  }

  public TextWatcher searchContentWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      String searchContent = String.valueOf(s);
      // Text over the limit is not reported to the query listener. afterTextChanged trims it
      // instead.
      if (maxLen != -1 && searchContent.length() > maxLen) {
        ToastLocationUtils.showSnackbar(context, context.getString(exceedMaxLenResId));
        return;
      }
      if (s != null && onQueryTextListener != null) {
        onQueryTextListener.onQueryTextChange(searchContent);
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
      if (maxLen != -1 && s.length() > maxLen) {
        // Drops the last character of the text, not necessarily the one just typed. setText fires
        // the watcher again with text at the limit, so that text is reported to the listener.
        etSearchContent.setText(s.subSequence(0, s.length() - 1));
        etSearchContent.setSelection(s.length() - 1);
      }
    }
  };

  public OnClickListener cancelClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (onCancelListener != null) {
        onCancelListener.onCancel();
      }
    }
  };

  public OnClickListener closeClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      // Clearing fires the watcher, so the query listener receives an empty string.
      etSearchContent.setText("");
    }
  };

  /* 取消点击事件监听器 */
  public interface OnCancelListener {
    void onCancel();
  }

  /* searchet内容输入监听器 */
  public interface OnQueryTextListener {
    void onQueryTextChange(String queryText);
  }

}
