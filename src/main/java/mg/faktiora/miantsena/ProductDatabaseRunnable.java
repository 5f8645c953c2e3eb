/*
 * Runs a deferred banner load for ProductDatabaseFragment. Every action, 0 to 2 and any other
 * value, calls loadAdMobBanner, so the stored action never changes the result. The fragment is
 * held in a final field for the runnable's lifetime.
 */
package mg.faktiora.miantsena;

public final class ProductDatabaseRunnable implements Runnable {
    public final int action;
    public final ProductDatabaseFragment productDatabaseFragment;

    public ProductDatabaseRunnable(ProductDatabaseFragment productDatabaseFragment, int action) {
        this.action = action;
        this.productDatabaseFragment = productDatabaseFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0:
                productDatabaseFragment.loadAdMobBanner();
                return;
            case 1:
                productDatabaseFragment.loadAdMobBanner();
                return;
            case 2:
                productDatabaseFragment.loadAdMobBanner();
                return;
            default:
                productDatabaseFragment.loadAdMobBanner();
                return;
        }
    }
}
