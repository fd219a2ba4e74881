// Stand-in for the class Glide's annotation processor generates for the app (not run in this build: the
// tree already holds its other output, GlideHelper/GlideRequests/GlideRequest). Glide looks this class up
// by name; it makes every request manager a GlideRequests, as GlideHelper.with(...) expects.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.ixratia.app.utils.GlideRequests;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequests::new;
    }
}
