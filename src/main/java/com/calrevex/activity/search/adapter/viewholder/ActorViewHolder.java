package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Actor;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds an Actor search result: logo, name, englishName and roles. Text is highlighted with mText
 * when mText is not empty.
 */
public class ActorViewHolder extends ClickBaseViewHolder<Actor> {
    public static ChangeQuickRedirect changeQuickRedirect;
	private ImageView logo;
	private TextView cname;
	private TextView ename;
	private TextView role;
	public ActorViewHolder(View view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e43d05cc2c250c1b23cd5b1ebf59bff5", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e43d05cc2c250c1b23cd5b1ebf59bff5", new Class[]{View.class}, Void.TYPE);
            return;
        }
        logo = (ImageView) view.findViewById(R.id.search_cinematic_logo);
        cname = (TextView) view.findViewById(R.id.search_cinematic_cname);
        ename = (TextView) view.findViewById(R.id.search_cinematic_ename);
        role = (TextView) view.findViewById(R.id.search_cinematic_role);
    }

	@Override
	public void resetView(Actor object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "8bdd76de42b15fa38904ac07aa1f0ea9", 4611686018427387904L, new Class[]{Actor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "8bdd76de42b15fa38904ac07aa1f0ea9", new Class[]{Actor.class}, Void.TYPE);
            return;
        }
        // The placeholder goes in first because the same views are rebound for each object.
        // Without it, an empty headLogo would keep the previous actor's image.
        logo.setImageResource(R.drawable.default_img);
        if (StringUtils2.isNotEmpty(object.headLogo)) {
            ImageLoader2.getInstance(mContext).displayImage(logo, UrlUtils.getHeadLogoUrl(object.headLogo));
        }
        // An empty name hides the view instead of leaving the previous text in it.
        if (StringUtils2.isNotEmpty(object.name)) {
            if (StringUtils2.isNotEmpty(mText)) {
                cname.setText(StringUtils2.highlightKeyword(object.name, mText));
            } else {
                cname.setText(object.name);
            }
            cname.setVisibility(View.VISIBLE);
        } else {
            cname.setVisibility(View.GONE);
        }
        if (StringUtils2.isNotEmpty(object.englishName)) {
            if (StringUtils2.isNotEmpty(mText)) {
                ename.setText(StringUtils2.highlightKeyword(object.englishName, mText));
            } else {
                ename.setText(object.englishName);
            }
            ename.setVisibility(View.VISIBLE);
        } else {
            ename.setVisibility(View.GONE);
        }
        try {
            // Roles are joined with " , ", so ["A", "B"] becomes "A , B". No roles gives an empty
            // string, which hides the view.
            String[] roles = StringUtils.splitToArray(object.rolename);
            String roleName = "";
            if (roles.length > 0) {
                for (int i = 0; i < roles.length; i++) {
                    roleName += roles[i];
                    if (i < roles.length - 1) {
                        roleName += " , ";
                    }
                }
            }
            if (StringUtils2.isNotEmpty(roleName)) {
                role.setVisibility(View.VISIBLE);
                if (StringUtils2.isNotEmpty(mText)) {
                    role.setText(StringUtils2.highlightKeyword(roleName, mText));
                } else {
                    role.setText(roleName);
                }
            } else {
                role.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // If splitting or joining throws, the raw rolename is shown unsplit. It is still
            // highlighted when mText is set.
            if (StringUtils2.isNotEmpty(mText)) {
                role.setText(StringUtils2.highlightKeyword(object.rolename, mText));
            } else {
                role.setText(object.rolename);
            }
        }
    }
}
