/*
 * Each method forwards its arguments unchanged to one platform or AndroidX call and returns what
 * that call returns, keeping no state; the noOp methods have empty bodies. The two save methods
 * pass styled-attribute data to the view's saveAttributeDataForStyleable. The rest build topics,
 * web source and web trigger registration requests, start a foreground service with a service
 * type, or create a job content trigger.
 */
package com.ralnevan.insight.l;

import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsRequest;
import android.app.Notification;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.foreground.SystemForegroundService;

import java.util.List;

/**
 * Thin wrappers around newer platform API calls.
 */
public final class ApiModelOutline {
    public static void noOp() {}

    public static void saveRecyclerViewAttributeData(RecyclerView recyclerView, Context ctx, int[] attrs, AttributeSet attrSet, TypedArray a, int defStyleAttr, int defStyleRes) {
        recyclerView.saveAttributeDataForStyleable(ctx, attrs, attrSet, a, defStyleAttr, defStyleRes);
    }

    public static void noOp2() {}

    public static void noOp3() {}

    public static void saveViewPagerAttributeData(ViewPager2 viewPager, Context ctx, int[] attrs, AttributeSet attrSet, TypedArray a, int defStyleAttr, int defStyleRes) {
        viewPager.saveAttributeDataForStyleable(ctx, attrs, attrSet, a, defStyleAttr, defStyleRes);
    }

    public static void noOp4() {}

    public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    /**
     * The List is raw, so its element type isn't checked at compile time; the builder receives it
     * as is.
     */
    public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationRequestBuilder(List webSourceParams, Uri topOriginUri) {
        return new WebSourceRegistrationRequest.Builder(webSourceParams, topOriginUri);
    }

    public static WebTriggerRegistrationRequest.Builder newWebTriggerRegistrationRequestBuilder(List webTriggerParams, Uri destination) {
        return new WebTriggerRegistrationRequest.Builder(webTriggerParams, destination);
    }

    /**
     * Uses the overload that also takes a foreground service type.
     */
    public static void startForeground(SystemForegroundService systemForegroundService, int notificationId, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(notificationId, notification, foregroundServiceType);
    }

    public static JobInfo.TriggerContentUri newTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }
}
