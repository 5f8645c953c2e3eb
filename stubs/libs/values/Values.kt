/*
 * Stand-in declarations for the invented package values, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package values

import com.google.firebase.firestore.FirebaseFirestore
import com.google.protobuf.l_2
import model.DocumentId

class BinaryBlob(bytes: l_2)

class DocumentRef(documentId: DocumentId, firestore: FirebaseFirestore)

class GeoCoordinate(latitude: Double, longitude: Double)
