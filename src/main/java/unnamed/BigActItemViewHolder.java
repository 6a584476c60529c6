/*
 * Row holder for an activity card: the constructor finds or builds the picture, title and date
 * views and sets one click listener, and bind fills the views from a CommendAct and stores it for
 * that listener. Because the listener reads the field at tap time, a recycled row opens whichever
 * act it was bound to last.
 */
package unnamed;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.model.CommendAct;

/**
 * Row of an activity shown with a big picture (item_movie_recommend_acticity): the picture over
 * the title and dates; a tap opens the activity's detail page. When the layout has no picture
 * and title views, the row builds them.
 */
public class BigActItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView pic;
    private TextView name;
    private TextView timer;
    private CommendAct act;

    public BigActItemViewHolder(View itemView) {
        super(itemView);
        pic = (ImageView) itemView.findViewById(R.id.pic);
        name = (TextView) itemView.findViewById(R.id.attenation_name);
        timer = (TextView) itemView.findViewById(R.id.timer);
        // It builds its own views only when both the picture and the title are missing; a layout
        // with just one of them keeps the others null, and bind skips null views.
        if (pic == null && name == null && itemView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) itemView;
            // 160 dp converted to pixels for the picture's height; at a density of 2 that is 320
            // px.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                    itemView.getResources().getDisplayMetrics());
            pic = new ImageView(itemView.getContext());
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            group.addView(pic, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            name = new TextView(itemView.getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            group.addView(name);
            timer = new TextView(itemView.getContext());
            timer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            group.addView(timer);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // act is read when tapped, so it is null if bind got null or has not yet run, and
                // openDetail receives it as is.
                ActItemViewHolder.openDetail(v.getContext(), act);
            }
        });
    }

    public void bind(CommendAct act) {
        this.act = act;
        // A null act is stored, and the views keep whatever they showed before.
        if (act == null) {
            return;
        }
        if (pic != null) {
            // The placeholder is set first so a recycled row does not show the previous act's
            // picture while the new one loads.
            pic.setImageResource(R.drawable.default_img);
            // The first body picture wins and the logo is used only when it is empty; with
            // neither, the placeholder stays.
            String url = !TextUtils.isEmpty(act.bodyFirstPic) ? act.bodyFirstPic : act.logo;
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance(itemView.getContext()).displayImage(pic, url, R.drawable.default_img, R.drawable.default_img);
            }
        }
        if (name != null) {
            name.setText(act.title);
        }
        if (timer != null) {
            timer.setText(ActItemViewHolder.dates(act));
        }
    }
}
