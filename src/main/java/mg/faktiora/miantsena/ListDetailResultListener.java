package mg.faktiora.miantsena;

public final class ListDetailResultListener implements result.ResultCallback, handlers.ResultHandler {
    public final compat.CompatActivity activity;

    public ListDetailResultListener(compat.CompatActivity activity) {
        this.activity = activity;
    }

    @Override // result.ResultCallback
    public void onResult(Object obj) {
        result.ResultData resultData = (result.ResultData) obj;
        // Casts both the stored activity and the result; wrong types throw ClassCastException
        // here.
        ListDetailActivity.onScanResult((ListDetailActivity) this.activity, resultData);
    }
}
