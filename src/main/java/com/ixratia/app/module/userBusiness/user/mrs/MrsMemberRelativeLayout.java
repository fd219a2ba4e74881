/*
 * Renders one team member row: a one-letter avatar on a rotating background, a formatted
 * name-and-profile line and a past-experience line. The constructors inflate the layout and cache
 * the three TextViews before setData binds an MrsTeamMemberInfo.
 */
package com.ixratia.app.module.userBusiness.user.mrs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.MrsInfo;
import com.ixratia.app.utils.ResourceUtils;

public class MrsMemberRelativeLayout extends RelativeLayout {
    TextView avatarText;
    TextView profileText;
    TextView pastText;

    /**
     * Avatar backgrounds, picked in turn by list position.
     */
    private int[] backgroundResIds = new int[]{
        R.drawable.bg_mrs_member_428574,
        R.drawable.bg_mrs_member_31c27c,
        R.drawable.bg_mrs_member_d3a468
    };

    public MrsMemberRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MrsMemberRelativeLayout(Context context) {
        this(context, null);
    }

    public MrsMemberRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_mrs_detail_member, this);
        avatarText = findViewById(R.id.tv_name);
        profileText = findViewById(R.id.tv_name_profile);
        pastText = findViewById(R.id.tv_past);
    }

    public void setData(MrsInfo.MrsTeamMemberInfo item, int position) {
        // position % 3 cycles through the three backgrounds, so position 4 gives index 1. A
        // negative position would index out of range.
        avatarText.setBackgroundResource(backgroundResIds[position % 3]);
        // The avatar shows only the first character of name, so name must be non-empty.
        avatarText.setText(String.valueOf(item.name.charAt(0)));
        profileText.setText(ResourceUtils.getString(R.string.mrs_member, item.name, item.profile));
        pastText.setText(item.pastExperience);
    }
}
