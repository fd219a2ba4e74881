/*
 * Optional vote result callbacks, taking either a local vote record or a card id with its options.
 */
package com.ixratia.app.module.common;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;

import java.util.List;

public interface VoteView extends AliveView {

	default void onVoteResult(VoteLocalInfo info) {
	}

	default void onVoteResult(String cardId, List<VoteCardInfo> ops) {
	}
}
