/*
 * View contract adding nothing to AliveView, for presenters that need only a view.
 */
package com.ixratia.app.module.common;

import com.ixratia.app.base.presenter.AliveView;

public interface SimpleView extends AliveView {
}
