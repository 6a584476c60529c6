/*
 * Each label is drawn as a rounded, outlined chip built in code, with margins set through
 * RecyclerView layout params. On bind the chip shows "#" and the name, and a tap starts
 * LabelDetailActivity with the label's id and name as extras. The context given to the constructor
 * is used both to build views and to start the screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.activity.label.LabelDetailActivity;
import com.calrevex.model.json.SquareRecommendItem;

import java.util.List;

/**
 * The recommended labels across the top of the wala square (SquareLabelView), one chip each;
 * a tap opens the label's page.
 */
public class SquareLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<SquareRecommendItem> labels;

    public SquareLabelAdapter(Context context, List<SquareRecommendItem> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getItemCount() {
        // A null list shows no chips.
        return labels == null ? 0 : labels.size();
    }

    /**
     * Converts dp to pixels for this screen's density, truncating toward zero.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(context);
        chip.setGravity(Gravity.CENTER);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        chip.setTextColor(Color.rgb(0x55, 0x55, 0x55));
        chip.setPadding(dp(12), dp(5), dp(12), dp(5));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(14));
        // The stroke width is 1 pixel, not 1dp, so it stays thin on every density.
        background.setStroke(1, Color.LTGRAY);
        chip.setBackground(background);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 5dp on each side and 8dp above and below, so neighbouring chips are 10dp apart.
        params.setMargins(dp(5), dp(8), dp(5), dp(8));
        chip.setLayoutParams(params);
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(chip) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SquareRecommendItem label = labels.get(position);
        ((TextView) holder.itemView).setText("#" + (label.name == null ? "" : label.name));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LabelDetailActivity.class);
                // The extras carry the label's id and name as they are, null included.
                intent.putExtra("intent_label_id", label.id);
                intent.putExtra("intent_label_name", label.name);
                context.startActivity(intent);
            }
        });
    }
}
