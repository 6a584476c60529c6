package com.calrevex.trade.giftcard2gwl;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calrevex.trade.R;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.movie.tradebase.pay.model.GiftInfo;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class GiftCardItemView extends RelativeLayout {

  public TextView codeView;
  public TextView balanceView;
  public TextView validDateView;
  public TextView validDescView;
  public View selectedView;
  public View overdueView;
  public GiftInfo giftInfo;

  public GiftCardItemView(Context context) {
    this(context, null);
  }

  public GiftCardItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public final void initViews(Context context) {
    inflate(context, R.layout.movie_card_item_gwl, this);
    codeView = (TextView) findViewById(R.id.tv_gift_card_code);
    balanceView = (TextView) findViewById(R.id.tv_gift_card_balance);
    validDateView = (TextView) findViewById(R.id.tv_gift_card_valid_date);
    validDescView = (TextView) findViewById(R.id.tv_gift_card_valid_desc);
    selectedView = findViewById(R.id.gift_card_selected);
    overdueView = findViewById(R.id.gift_card_overdue);
  }

  /**
   * Groups the card number in blocks of four characters separated by spaces.
   */
  public final String formatCardNo(String cardNo) {
    // Null or empty input is returned unchanged. Non-word characters are stripped first, so
    // "1234-5678 9012" becomes "123456789012" and then "1234 5678 9012". Input made only of
    // separators yields "".
    if (!TextUtils.isEmpty(cardNo)) {
      StringBuilder sb = new StringBuilder();
      String plainStr = cardNo.replaceAll("\\W", "");
      int i = 0;
      while (i < plainStr.length()) {
        sb.append(plainStr.charAt(i));
        // Each group takes five slots, four characters plus a space, so a space is appended
        // whenever the length reaches 4, 9, 14 and so on.
        if (sb.length() % 5 == 4) {
          sb.append(' ');
        }
        i++;
      }
      // A length that is a multiple of four leaves a trailing space, which is removed here.
      if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ' ') {
        sb.delete(sb.length() - 1, sb.length());
      }
      return sb.toString();
    }
    return cardNo;
  }

  /**
   * set data to view
   *
   * @param giftInfo giftInfo
   */
  public void setData(GiftInfo giftInfo) {
    // Null keeps whatever the view showed before, and giftInfo is not replaced.
    if (null == giftInfo) {
      return;
    }

    // Kept so that selectClicks can flip its isSelected flag.
    this.giftInfo = giftInfo;
    codeView.setText(formatCardNo(giftInfo.pointCardNo));
    balanceView.setText(formatDesc(giftInfo.pointDesc));
    validDateView.setText(giftInfo.validEndDate);
    validDescView.setText(giftInfo.validItemDesc);
    // Only useStatus 3 shows the overdue marker. Every other value hides it, which also clears a
    // recycled view.
    if (giftInfo.useStatus == 3) {
      overdueView.setVisibility(VISIBLE);
    } else {
      overdueView.setVisibility(GONE);
    }
    setSelectedVisible(giftInfo.isSelected);
  }

  public void setSelectedVisible(boolean visible) {
    if (visible) {
      selectedView.setVisibility(VISIBLE);
    } else {
      selectedView.setVisibility(GONE);
    }
  }

  /**
   * Text wrapped in braces is shown without the braces in the wish text color.
   */
  public SpannableStringBuilder formatDesc(String desc) {
    // Null or empty input gives an empty builder. For "a{50}b" the result is "a", then "50" in the
    // wish color, then "b".
    SpannableStringBuilder builder = new SpannableStringBuilder();
    if (TextUtils.isEmpty(desc)) {
      return builder;
    } else {
      // The lazy quantifier makes each brace pair a separate match, so "{1}x{2}" yields two spans
      // and not one span covering "1}x{2".
      Pattern pattern = Pattern.compile("\\{.+?\\}");
      Matcher matcher = pattern.matcher(desc);
      int unmatchStart = 0;
      while (matcher.find()) {
        int matchStart = matcher.start();
        int matchEnd = matcher.end();

        if (unmatchStart < matchStart) {
          builder.append(desc.substring(unmatchStart, matchStart));
        }

        if (matchEnd - matchStart > 2) {
          TypedArray typedArray = getContext().obtainStyledAttributes(com.meituan.android.movie.tradebase.R.styleable.MovieGiftCard);
          // Falls back to the default wish color when the theme does not set the attribute.
          int colorResId = typedArray.getResourceId(R.styleable.MovieGiftCard_movieWishTextColor, R.color.movie_wish_text_color_default);
          ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), colorResId));
          CharSequence value = desc.substring(matchStart + 1, matchEnd - 1);
          SpannableString valueStr = new SpannableString(value);
          valueStr.setSpan(span, 0, valueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          builder.append(valueStr);
        }

        // Text after the last match is appended after the loop.
        unmatchStart = matchEnd;
      }
      if (unmatchStart < desc.length()) {
        builder.append(desc.substring(unmatchStart, desc.length()));
      }
      return builder;
    }
  }

  /**
   * Taps within 400 ms of an accepted one are dropped. Each accepted tap flips isSelected on the
   * shared giftInfo and emits that same instance. The check mark is not redrawn here, so the
   * subscriber must call setSelectedVisible.
   */
  public Observable<GiftInfo> selectClicks() {
    return RxView.clicks(this)
      .throttleFirst(400, TimeUnit.MILLISECONDS)
      .subscribeOn(AndroidSchedulers.mainThread())
      // toggle selected
      .doOnNext(new Action1<Object>() {
        @Override
        public void call(Object o) {
          giftInfo.isSelected = !giftInfo.isSelected;
        }
      })
      .map(new Func1<Object, GiftInfo>() {
        @Override
        public GiftInfo call(Object o) {
          return giftInfo;
        }
      });
  }
}
