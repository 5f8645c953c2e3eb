/*
 * Sends TelemetryData through the GoogleApi call machinery. The static block builds the API
 * descriptor named "ClientTelemetry.API", and c wraps each payload in a kind-0 TypedValueHolder,
 * whose accept method writes it to the bound service when the call runs, then hands the call to
 * doBestEffortWrite.
 */
package app.firebase.bridge;

import clients.ApiClientBuilder;

import android.app.Activity;
import android.content.Context;

import calls.CallBuilder;

import com.google.android.gms.common.Feature;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.internal.u_2;
import com.google.android.gms.common.api.l_2;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.w_2;
import com.google.android.gms.internal.base.zaf;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends l_2 implements w_2 {
    public static final i API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        ApiClientBuilder clientBuilder = new ApiClientBuilder(5);
        API = new i("ClientTelemetry.API", clientBuilder, clientKey);
    }

    public TelemetryClient(Context context, Activity activity, i api, Api.ApiOptions options, GoogleApi.Settings settings) {
        super(context, activity, api, options, settings);
    }

    @Override // com.google.android.gms.common.internal.w_2
    public final Task c(TelemetryData telemetryData) {
        CallBuilder builder = u_2.a();
        builder.features = new Feature[]{zaf.zaa};
        builder.autoResolveMissingFeatures = false;
        // With kind 0, TypedValueHolder.accept reads value as this TelemetryData, parcels it,
        // sends it, and then completes the task with a null result.
        builder.execute = new TypedValueHolder(telemetryData, 0);
        return doBestEffortWrite(builder.build());
    }
}
