package io.stream;

import collection.IndexedArrayMap;
import collection.SourceMap;

/**
 * Array map that caches its hash code. Every mutating override resets the cache to 0 before
 * delegating, so no stale hash survives a change.
 */
public final class HashCachingArrayMap extends IndexedArrayMap {
    public int hashCache = 0;

    public HashCachingArrayMap(int capacity) {
        super(capacity);
    }

    @Override // collection.IndexedArrayMap
    public final void clear() {
        this.hashCache = 0;
        super.clear();
    }

    @Override // collection.IndexedArrayMap
    public final void putAllFrom(SourceMap source) {
        this.hashCache = 0;
        super.putAllFrom(source);
    }

    @Override // collection.IndexedArrayMap
    public final Object removeAt(int index) {
        this.hashCache = 0;
        return super.removeAt(index);
    }

    @Override // collection.IndexedArrayMap
    public final int hashCode() {
        // Zero means "not computed", so a map whose real hash is 0 recomputes on every call.
        if (this.hashCache == 0) {
            this.hashCache = super.hashCode();
        }
        return this.hashCache;
    }

    @Override // collection.IndexedArrayMap
    public final Object setValueAt(int index, Object value) {
        this.hashCache = 0;
        return super.setValueAt(index, value);
    }

    @Override // collection.IndexedArrayMap
    public final Object put(Object key, Object value) {
        this.hashCache = 0;
        return super.put(key, value);
    }
}
