/*
 * ArrayMap that caches its hashCode. The first call stores the superclass result, and each
 * overridden mutator resets the cache to 0 before changing the contents, so the next hashCode
 * recomputes.
 */
package io.stream;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class HashCachingArrayMap extends ArrayMap {
    public int hashCache = 0;

    public HashCachingArrayMap(int capacity) {
        super(capacity);
    }

    @Override // androidx.collection.SimpleArrayMap
    public final void clear() {
        this.hashCache = 0;
        super.clear();
    }

    @Override // androidx.collection.SimpleArrayMap
    public final void putAll(SimpleArrayMap source) {
        this.hashCache = 0;
        super.putAll(source);
    }

    @Override // androidx.collection.SimpleArrayMap
    public final Object removeAt(int index) {
        this.hashCache = 0;
        return super.removeAt(index);
    }

    @Override // androidx.collection.SimpleArrayMap
    public final int hashCode() {
        // 0 also means "not computed", so a map whose real hash is 0 is rehashed on every call.
        if (this.hashCache == 0) {
            this.hashCache = super.hashCode();
        }
        return this.hashCache;
    }

    @Override // androidx.collection.SimpleArrayMap
    public final Object setValueAt(int index, Object value) {
        this.hashCache = 0;
        return super.setValueAt(index, value);
    }

    @Override // androidx.collection.SimpleArrayMap
    public final Object put(Object key, Object value) {
        this.hashCache = 0;
        return super.put(key, value);
    }
}
