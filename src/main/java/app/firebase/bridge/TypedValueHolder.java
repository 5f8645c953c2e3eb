/*
 * Bundles many small callbacks into one class: kind picks the role, and value holds the object
 * that role works on, cast to the type each callback expects. With kind 10, value is an EnumMap of
 * ConsentType to ConsentSource; parse fills it from a string made of a leading '1' plus one code
 * per type, and toString writes it back in that form. Kind 0 carries TelemetryData that accept
 * sends, and kind 12 holds an UploadHandler fed by onResponse. The menu, insets and pager
 * callbacks and toJavaValue each read value as their own host object, so calling one on a holder
 * built for another role throws ClassCastException.
 */
package app.firebase.bridge;

import accessibility.ViewCommand;

import protos.ProtoArrayValue;
import protos.ProtoValue;

import assertions.Assert;

import android.os.Parcel;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import minified.Toolbar;
import minified.CoordinatorLayout;
import androidx.fragment.app.Q_2;
import androidx.viewpager2.widget.ViewPager2;

import appbar.ToolbarMenuBar;
import appbar.WindowCallbackWrapper;

import com.google.android.gms.common.api.internal.r;
import com.google.android.gms.common.internal.f_2;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.s_2;
import com.google.protobuf.A0_2;

import enums.EnumOrdinals;

import layout.ChildLayoutParams;

import listeners.StateCallback;

import logging.Logger;

import naming.TypeNames;

import com.google.firebase.Timestamp;

import timestamps.ServerTimestamps;

import values.BinaryBlob;
import values.DocumentRef;
import values.GeoCoordinate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import model.BasePath;
import model.DatabaseRef;
import model.DocumentId;
import model.DocumentPath;
import model.ValueOrder;

import menu.MenuCallback;
import menu.MenuModel;
import menu.NestedMenu;
import menu.PresenterCallback;

import widget.MenuItemListener;
import widget.OverflowMenuPresenter;

import measurement.ConsentSource;
import measurement.ConsentType;
import measurement.ResponseCallback;
import measurement.UploadHandler;

import viewcompat.InsetsImpl;
import viewcompat.InsetsListener;
import viewcompat.MenuProviderItem;
import viewcompat.ViewHelper;
import viewcompat.WindowInsetsData;

public final class TypedValueHolder implements r, MenuItemListener, MenuCallback, InsetsListener, PresenterCallback, ViewCommand, ResponseCallback {
    /**
     * Selects the role: 10 is a consent map, 11 leaves value null, 12 holds an upload handler, and
     * 13 holds a SparseArray; toString, onItemSelected and onModeChange branch on it, and 3
     * selects the ToolbarMenuBar path.
     */
    public final int kind;
    public Object value;

    public TypedValueHolder(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The name argument is not stored; only the handler is kept, for onResponse to forward to.
     */
    public TypedValueHolder(UploadHandler uploadHandler, String name) {
        this.kind = 12;
        this.value = uploadHandler;
    }

    public TypedValueHolder(EnumMap<ConsentType, ConsentSource> enumMap) {
        this.kind = 10;
        // Copies the entries into a fresh EnumMap, so later put2 calls never change the caller's
        // map.
        EnumMap<ConsentType, ConsentSource> enumMap2 = new EnumMap<>(ConsentType.class);
        this.value = enumMap2;
        enumMap2.putAll(enumMap);
    }

    /**
     * Decoding requires the string to start with '1' and to be longer than the number of
     * ConsentType values. It then reads one character per type, in declaration order, starting at
     * index 1; a character that matches no ConsentSource code becomes UNSET, and any extra
     * trailing characters are ignored. A bare "1", or a string starting with anything else, yields
     * an empty map; a null string throws on length().
     */
    public static TypedValueHolder parse(String consentString) {
        EnumMap<ConsentType, ConsentSource> allConsents = new EnumMap<>(ConsentType.class);
        if (consentString.length() > ConsentType.values().length && consentString.charAt(0) == '1') {
            int i = 1;
            for (ConsentType type : ConsentType.values()) {
                char c = consentString.charAt(i);
                i++;
                ConsentSource consent = ConsentSource.UNSET;
                for (ConsentSource candidate : ConsentSource.values()) {
                    if (candidate.code == c) {
                        consent = candidate;
                        break;
                    }
                }
                allConsents.put(type, consent);
            }
            return new TypedValueHolder(allConsents);
        }
        // Kind 10 falls to the default branch of the int constructor, so the result holds an empty
        // EnumMap.
        return new TypedValueHolder(10);
    }

    /**
     * Assumes value is an EnumMap, which holds for kind 10 and any other kind built through the
     * default branch of the int constructor.
     */
    public void put2(ConsentType type, ConsentSource source) {
        ((EnumMap) this.value).put(type, source);
    }

    @Override 
    public String toString() {
        // Only the consent role has a string form; every other kind uses Object.toString.
        if (this.kind != 10) {
            return super.toString();
        }
        // Mirrors parse: a leading '1', then one code per ConsentType in declaration order, with
        // missing entries written as UNSET's code, so the output parses back to the same map.
        StringBuilder sb = new StringBuilder("1");
        for (ConsentType type : ConsentType.values()) {
            ConsentSource consent = (ConsentSource) ((EnumMap) this.value).get(type);
            if (consent == null) {
                consent = ConsentSource.UNSET;
            }
            sb.append(consent.code);
        }
        return sb.toString();
    }

    /**
     * Maps numeric codes to sources: -30 gives TCF, -20 and 0 both give API, -10 gives MANIFEST,
     * 30 gives INITIALIZATION, and anything else gives UNSET. For example, putFromCode(t, -10)
     * stores MANIFEST for t.
     */
    public void putFromCode(ConsentType type, int code) {
        if (code != -30) {
            if (code != -20) {
                if (code != -10) {
                    if (code != 0) {
                        if (code == 30) {
                            put2(type, ConsentSource.INITIALIZATION);
                            return;
                        } else {
                            put2(type, ConsentSource.UNSET);
                            return;
                        }
                    }
                    put2(type, ConsentSource.API);
                    return;
                }
                put2(type, ConsentSource.MANIFEST);
                return;
            }
            put2(type, ConsentSource.API);
            return;
        }
        put2(type, ConsentSource.TCF);
    }

    /**
     * Kind 11 leaves value null, kind 13 gets a SparseArray with initial capacity 10, and every
     * other kind, 10 included, gets an empty ConsentType EnumMap.
     */
    public TypedValueHolder(int i) {
        this.kind = i;
        switch (i) {
            case 11:
                return;
            case 13:
                this.value = new SparseArray(10);
                return;
            default:
                this.value = new EnumMap(ConsentType.class);
                return;
        }
    }

    @Override // menu.PresenterCallback
    public void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof NestedMenu) {
            ((NestedMenu) menu).parentMenu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((OverflowMenuPresenter) this.value).callback;
        if (callback != null) {
            callback.onMenuClosed(menu, allMenusAreClosing);
        }
    }

    @Override // menu.PresenterCallback
    public boolean onOpenSubMenu(MenuModel menu) {
        OverflowMenuPresenter presenter = (OverflowMenuPresenter) this.value;
        if (menu == presenter.menu) {
            return false;
        }
        presenter.openSubMenuId = ((NestedMenu) menu).menuItem.itemId;
        PresenterCallback callback = presenter.callback;
        if (callback != null) {
            return callback.onOpenSubMenu(menu);
        }
        return false;
    }

    /**
     * Converts a protobuf value to a plain Java object by its type order, recursing into arrays,
     * maps and previous values; references need value to be a FirebaseFirestore. For order 2, the
     * result is a double when the type case matches 3 and an integer otherwise. For order 4, the
     * ordinal read from a_2.a picks the outcome: 1 returns the local write time as a Timestamp, 2
     * converts the stored previous value or returns null if there is none, and anything else
     * returns null.
     */
    public Object toJavaValue(ProtoValue protoValue) {
        switch (ValueOrder.typeOrder(protoValue)) {
            case 0:
                return null;
            case 1:
                return protoValue.getBooleanValue();
            case 2:
                if (EnumOrdinals.matches(protoValue.getTypeCase(), 3)) {
                    return protoValue.getDoubleValue();
                }
                return protoValue.getIntegerValue();
            case 3:
                A0_2 timestamp = protoValue.getTimestampValue();
                return new Timestamp(timestamp.x(), timestamp.w());
            case 4:
                int behavior = EnumOrdinals.ordinalOf(com.google.android.gms.internal.ads.a_2.a);
                if (behavior != 1) {
                    if (behavior != 2) {
                        return null;
                    }
                    ProtoValue previousValue = ServerTimestamps.previousValue(protoValue);
                    if (previousValue == null) {
                        return null;
                    }
                    return toJavaValue(previousValue);
                }
                A0_2 localWriteTime = ServerTimestamps.localWriteTime(protoValue);
                return new Timestamp(localWriteTime.x(), localWriteTime.w());
            case 5:
                return protoValue.getStringValue();
            case 6:
                com.google.protobuf.l_2 bytes = protoValue.getBytesValue();
                com.bumptech.glide.c_2.f(bytes, "Provided ByteString must not be null.");
                return new BinaryBlob(bytes);
            case 7:
                BasePath basePath = DocumentPath.fromString(protoValue.getReferenceValue());
                // A reference name must have more than three segments, in the form
                // projects/{project}/databases/{database}/...; for example,
                // projects/p1/databases/db1/documents/c/d gives project p1 and database db1.
                Assert.hardAssert(basePath.segments.size() > 3 && basePath.getSegment(0).equals("projects") && basePath.getSegment(2).equals("databases"), "Tried to parse an invalid resource name: %s", basePath);
                String projectId = basePath.getSegment(1);
                String databaseId = basePath.getSegment(3);
                DatabaseRef databaseRef = new DatabaseRef(projectId, databaseId);
                DocumentId documentId = DocumentId.fromName(protoValue.getReferenceValue());
                FirebaseFirestore firebaseFirestore = (FirebaseFirestore) this.value;
                DatabaseRef firestoreDbId = firebaseFirestore.b;
                // A reference into another database only logs a warning; the reference is still
                // built against this Firestore instance.
                if (!databaseRef.equals(firestoreDbId)) {
                    Logger.log(2, "DocumentSnapshot", "Document %s contains a document reference within a different database (%s/%s) which is not supported. It will be treated as a reference in the current database (%s/%s) instead.", documentId.path, projectId, databaseId, firestoreDbId.projectId, firestoreDbId.databaseId);
                }
                return new DocumentRef(documentId, firebaseFirestore);
            case 8:
                return new GeoCoordinate(protoValue.getGeoPointValue().getLatitude(), protoValue.getGeoPointValue().getLongitude());
            case 9:
                ProtoArrayValue arrayValue = protoValue.getArrayValue();
                // Keeps element order and converts each element recursively.
                ArrayList arrayList = new ArrayList(arrayValue.getValuesCount());
                for (ProtoValue element : (List<ProtoValue>) arrayValue.getValues()) {
                    arrayList.add(toJavaValue(element));
                }
                return arrayList;
            case 10:
                Set<Map.Entry> set = protoValue.getMapValue().getFields().entrySet();
                // Keys are cast to String and values converted recursively; a HashMap does not
                // keep the field order.
                HashMap hashMap = new HashMap();
                for (Map.Entry entry : set) {
                    hashMap.put((String) entry.getKey(), toJavaValue((ProtoValue) entry.getValue()));
                }
                return hashMap;
            default:
                Assert.fail("Unknown value type: ".concat(TypeNames.describe(protoValue.getTypeCase())));
                throw null;
        }
    }

    @Override // measurement.ResponseCallback
    public void onResponse(String tag, int code, IOException error, byte[] data, Map headers) {
        ((UploadHandler) this.value).handleResponse(true, code, error, data);
    }

    @Override // com.google.android.gms.common.api.internal.r
    public void accept(Object client, Object source) {
        f_2 gmsClient = (TelemetryGmsClient) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) source;
        TelemetryServiceProxy service = (TelemetryServiceProxy) gmsClient.getService();
        Parcel parcel = service.zaa();
        zac.zad(parcel, (TelemetryData) this.value);
        service.zad(1, parcel);
        taskCompletionSource.setResult(null);
    }

    @Override // menu.MenuCallback
    public boolean onItemSelected(MenuModel menu, MenuItem menuItem) {
        // Both branches return false for every kind.
        switch (this.kind) {
            case 3:
                return false;
            default:
                TypedValueHolder f0 = ((Toolbar) this.value).f0;
                return false;
        }
    }

    @Override // menu.MenuCallback
    public void onModeChange(MenuModel menu) {
        switch (this.kind) {
            case 3: {
                ToolbarMenuBar menuBar = (ToolbarMenuBar) this.value;
                boolean menuShowing = menuBar.decorToolbar.toolbar.isMenuShowing();
                WindowCallbackWrapper callback = menuBar.windowCallback;
                if (menuShowing) {
                    callback.onPanelClosed(108, menu);
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu);
                }
                return;
            }
            default: {
                Toolbar toolbar = (Toolbar) this.value;
                OverflowMenuPresenter presenter = toolbar.a.H;
                if (presenter == null || !presenter.isOverflowShowing()) {
                    for (MenuProviderItem provider : (CopyOnWriteArrayList<MenuProviderItem>) toolbar.U.b) {
                        ((Q_2) provider).a.s(menu);
                    }
                }
                TypedValueHolder f0 = toolbar.f0;
                if (f0 != null) {
                    f0.onModeChange(menu);
                }
                return;
            }
        }
    }

    @Override // viewcompat.InsetsListener
    public WindowInsetsData onApplyInsets(View view, WindowInsetsData insets) {
        boolean hasTopInset;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.value;
        if (!Objects.equals(coordinatorLayout.B, insets)) {
            coordinatorLayout.B = insets;
            if (insets.getTopInset() > 0) {
                hasTopInset = true;
            } else {
                hasTopInset = false;
            }
            coordinatorLayout.C = hasTopInset;
            // The layout skips drawing only when there is no top inset and no background.
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
            InsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap viewMap = ViewHelper.viewMap;
                    if (childAt.getFitsSystemWindows() && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    @Override // accessibility.ViewCommand
    public boolean perform(View view) {
        int nextItem = ((ViewPager2) view).getCurrentItem() + 1;
        ViewPager2 viewPager2 = (ViewPager2) ((s_2) this.value).a;
        if (viewPager2.isUserInputEnabled()) {
            viewPager2.setCurrentItem(nextItem, true);
        }
        return true;
    }

    /**
     * Sets the view to GONE only when it has a parent, but calls onState(0) in every case.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((StateCallback) this.value).onState(0);
    }
}
