/*
 * Click handler for a followed-user row, holding its adapter and the user item it was built for. A
 * tap that is not a fast double click opens the person screen with a slide-in transition.
 */
package com.ixratia.app.adapter;

import android.content.Intent;
import android.view.View;

import com.android.app.entity.UserFollowDataList;
import com.ixratia.app.R;
import com.ixratia.app.activity.PersonActivity;
import com.ixratia.app.util.ClickUtils;

class MyFocusUserAdapter$1 implements View.OnClickListener {
    final MyFocusUserAdapter adapter;
    final UserFollowDataList list;
    public void onClick(View v) {
        if (!ClickUtils.isFastDoubleClick()) {
            // Nothing opens while the adapter's activity field is null.
            if (adapter.activity != null) {
                Intent intent = new Intent(adapter.getActivity(),
                        PersonActivity.class);
                // The id travels as a String extra under the key "id"; appending "" turns it into
                // a String.
                intent.putExtra("id", this.list.getId() + "");
                adapter.getActivity().startActivity(intent);
                adapter.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
            }
        }
    }

    MyFocusUserAdapter$1(MyFocusUserAdapter myFocusUserAdapter, UserFollowDataList userFollowDataList) {
        this.adapter = myFocusUserAdapter;
        this.list = userFollowDataList;
    }
}
