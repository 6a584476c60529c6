package com.drarevel.android.presentation.mediumstudio.utils;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.common.view.PopupListDialog;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.shortcomment.MYShareShortCommentActivity;
import com.drarevel.android.presentation.mediumstudio.shortcomment.ShareCommentFragment;
import com.drarevel.utils.DateUtils;
import com.drarevel.utils.SnackbarUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for comment menus, confirmation dialogs, phone masking and relative time text.
 * Every dialog helper does nothing when context is null.
 */
public class CommentActions {
   public static void confirmDelete(final Context context, final Runnable deleteAction) {
      showDeleteDialog(context, deleteAction);
   }

   public static void showDeleteDialog(Context context, final Runnable deleteAction) {
      if(context != null) {
         (new AlertDialog.Builder(context))
             .setMessage("是否确认删除？")
             .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                     // Runs only when the delete button is pressed. The empty negative listener
                     // just lets the dialog dismiss itself.
                     deleteAction.run();
                 }
             })
             .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                 }
             }).show();
      }
   }

   public static void showReportDialog(Context context, final Runnable reportAction) {
      if(context != null) {
         String sure = context.getString(R.string.community_report_sure);
         String Cancel = context.getString(R.string.button_cancel);
         String Spam = context.getString(R.string.button_spam);
         (new AlertDialog.Builder(context)).setMessage(sure).setPositiveButton(Spam, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               reportAction.run();
            }
         }).setNegativeButton(Cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
         }).show();
      }
   }

   public static void shareComment(Context context, long movieId, MovieComment comment, Runnable shareAction) {
      if(context != null) {
         // shareAction must be non-null and runs before the share screen starts. comment must be
         // non-null, since its id and userId are read.
         shareAction.run();
         Intent intent = new Intent(context, MYShareShortCommentActivity.class);
         Bundle bundle = new Bundle();
         ShareCommentFragment.putShareArguments(bundle, movieId, comment.id, comment.userId, 0);
         intent.putExtras(bundle);
         context.startActivity(intent);
      }
   }

   // Keeps the first three and last four digits, hiding the part between them.
   public static String maskPhoneNumber(String phone) {
      // The middle group may not contain < or >, so masking never crosses markup. The group is
      // greedy, so "12345678901" becomes "123****8901".
      return phone.replaceAll("(\\d{3})([^<>]*)(\\d{4})", "$1****$3");
   }

   public static void showCopyMenu(final Context context, final String content, final String label) {
      if(context != null) {
         final PopupListDialog dialog = new PopupListDialog(context, new String[]{"复制"});
         dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               dialog.dismiss();
               // "clipboard" is the value of Context.CLIPBOARD_SERVICE. label only names the clip;
               // content is what gets pasted.
               ClipboardManager manager = (ClipboardManager)context.getSystemService("clipboard");
               ClipData clip = ClipData.newPlainText(label, content);
               manager.setPrimaryClip(clip);
               SnackbarUtils.showMessage(context, R.string.get_push_token_success);
            }
         });
         dialog.show();
      }
   }

   public static String maskPhoneNumberIfValid(String phone) {
      // Null and non-phone text come back unchanged.
      return phone != null && isPhoneNumber(phone)?maskPhoneNumber(phone):phone;
   }

   public static void showCommentMenu(final Context context, final long movieId, final MovieComment comment, final boolean isOwn, final Runnable reportAction, final Runnable deleteAction, final Runnable shareAction) {
      if(context != null) {
         // The label order must match the switch below. Position 0 is always share; position 1 is
         // delete for own comments and report otherwise.
         final PopupListDialog dialog = isOwn?new PopupListDialog(context, new String[]{"分享", "删除"}):new PopupListDialog(context, new String[]{"分享", "举报"});
         dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Dismissed first so the popup is not left behind the follow-up dialog or share
               // screen.
               dialog.dismiss();
               switch(position) {
               case 0:
                  CommentActions.shareComment(context, movieId, comment, shareAction);
                  break;
               case 1:
                  if(isOwn) {
                     CommentActions.confirmDelete(context, deleteAction);
                  } else {
                     CommentActions.showReportDialog(context, reportAction);
                  }
               }

            }
         });
         dialog.show();
      }
   }

   public static boolean isPhoneNumber(String phoneNumber) {
      // Needs non-null input. Anything under 11 characters is rejected before the regex runs.
      if(phoneNumber.length() < 11) {
         return false;
      } else {
         Pattern pattern = Pattern.compile("((\\d{4}|\\d{3})?-?(\\d{7,8})(-\\d{1,2})?(\\d{1,2})?)|((\\d{4}|\\d{3})-(\\d{4}|\\d{3})-(\\d{4}|\\d{3}))");
         Matcher matcher = pattern.matcher(phoneNumber);
         // Uses find(), not matches(): any 7–8 digit run inside text of 11 or more characters
         // passes, e.g. "tel 12345678901".
         return matcher.find();
      }
   }

   public static String formatRelativeTime(long time) {
      long diff = System.currentTimeMillis() - time;
      // Future timestamps are shown by their distance, the same way as past ones.
      if(Long.signum(diff) < 0) {
         diff *= -1L;
      }

      // Units are truncated: 150000 ms gives 150000 / 60000 = 2, so "2分钟前". From 7 days on it uses
      // formatMonthDay when yearDifference is 0, otherwise formatDay.
      return diff >= 0L && diff < 60000L?"刚刚":(diff >= 60000L && diff < 3600000L?diff / 60000L + "分钟前":(diff >= 3600000L && diff < 86400000L?diff / 3600000L + "小时前":(diff >= 86400000L && diff < 604800000L?diff / 86400000L + "天前":(DateUtils.yearDifference(time) == 0?DateUtils.formatMonthDay(time):DateUtils.formatDay(time)))));
   }
}
