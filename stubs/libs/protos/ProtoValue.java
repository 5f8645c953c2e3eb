/*
 * Stand-in declaration for protos.ProtoValue, an invented name in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that file calls. Java, because that file
 * reads the map value's fields as a raw Map. Nothing in the app uses the debris.
 */
package protos;

import java.util.Map;

public interface ProtoValue {
    boolean getBooleanValue();

    Object getTypeCase();

    double getDoubleValue();

    long getIntegerValue();

    com.google.protobuf.A0_2 getTimestampValue();

    String getStringValue();

    com.google.protobuf.l_2 getBytesValue();

    String getReferenceValue();

    GeoPoint getGeoPointValue();

    ProtoArrayValue getArrayValue();

    MapValue getMapValue();

    interface GeoPoint {
        double getLatitude();

        double getLongitude();
    }

    interface MapValue {
        Map getFields();
    }
}
