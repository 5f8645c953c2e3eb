/*
 * Keeps shared shopping lists in the Firestore lists collection, with each list's products stored
 * in a subcollection under the list document. observeList merges two snapshot listeners, one on
 * the list document and one on its products, into a single callback that always receives the
 * latest known metadata together with the full product list. The suspend writers wait on each task
 * with await. createSharedList rethrows errors, while the other writers log and swallow them.
 * deleteList, lockList and unlockList start their task and return at once. Product document IDs
 * come from the lowercased name with spaces replaced by underscores.
 */
package mg.faktiora.miantsena.utils

import android.util.Log
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await
import mg.faktiora.miantsena.model.ListItem
import mg.faktiora.miantsena.model.Product

object FirestoreManager {
    private const val TAG = "FirestoreManager"

    /**
     * ✅ Observe une liste partagée ET ses produits en temps réel
     * Retourne un Registration (ListenerRegistration) pour pouvoir arrêter l'écoute des produits.
     */
    fun observeList(
        listId: String,
        onListUpdated: (name: String, icon: String, timestamp: Timestamp, locked: Boolean, products: List<Product>) -> Unit
    ): com.google.firebase.firestore.ListenerRegistration {

        // 1. Initialisation des variables de l'état actuel (à recueillir par la première écoute)
        val listRef = FirebaseFirestore.getInstance().collection(Constants.COLLECTION_LISTS).document(listId)
        // These locals are captured by both listener lambdas and act as their shared state. Until
        // the first metadata snapshot arrives, product updates are reported with these defaults.
        var currentName: String = "Liste"
        var currentIcon: String = ""
        var currentTimestamp: Timestamp = Timestamp(0, 0)
        var currentLocked: Boolean = false
        // Null means no products snapshot has arrived yet. This is distinct from an empty list,
        // which is a real result.
        var currentProducts: List<Product>? = null

        // 🎯 2. Écoute 1 : Métadonnées de la Liste (Parent)
        val listRegistration = listRef.addSnapshotListener { snapshot: DocumentSnapshot?, error: FirebaseFirestoreException? ->
            if (error != null) {
                Log.e(TAG, "Erreur écoute métadonnées", error)
                return@addSnapshotListener
            }
            // A missing or deleted document triggers no callback, and the last values are kept.
            if (snapshot?.exists() == true) {
                // Mettre à jour les métadonnées courantes
                currentName = snapshot.getString("name") ?: currentName
                currentIcon = snapshot.getString("icon") ?: currentIcon
                currentTimestamp = snapshot.getTimestamp("creationTimestamp") ?: Timestamp(0, 0)
                currentLocked = snapshot.getBoolean("locked") ?: false

                if (currentLocked.toString() == "null") currentLocked = false
                // A change is reported with the products last received, once there are any.
                currentProducts?.let { onListUpdated(currentName, currentIcon, currentTimestamp, currentLocked, it) }
            }
        }

        // 🎯 3. Écoute 2 : Produits (Sous-collection)
        val productsRegistration = listRef.collection(Constants.SUBCOLLECTION_PRODUCTS)
            .addSnapshotListener { querySnapshot: QuerySnapshot?, error: FirebaseFirestoreException? ->

                if (error != null) {
                    Log.e(TAG, "Erreur écoute produits", error)
                    return@addSnapshotListener
                }

                // Documents without a name are dropped. Quantity accepts any stored Number, so a
                // Long 2 becomes 2.0, and an absent or non-numeric value becomes 1.0. A null
                // snapshot yields an empty list, which is still reported.
                val products: List<Product> = querySnapshot?.documents?.mapNotNull { doc: DocumentSnapshot ->
                    val name = doc.getString("name") ?: return@mapNotNull null

                    // Firestore holds no local list id or position for a product, so both are set
                    // to -1 here.
                    Product(
                        listId = -1,
                        position = -1,
                        name = name,
                        details = doc.getString("details") ?: "",
                        quantity = (doc.get("quantity") as? Number)?.toDouble() ?: 1.0,
                        unit = doc.getString("unit") ?: Constants.defaultUnit,
                        isChecked = doc.getBoolean("isChecked") ?: false,
                        lastEditBy = doc.getString("lastEditBy") ?: ""
                    )
                } ?: emptyList()

                // ✅ TOUT ENVOYÉ EN UNE FOIS avec les dernières métadonnées connues (currentName, etc.)
                currentProducts = products
                // Fires on every products change, even before any metadata snapshot, using the
                // defaults above.
                onListUpdated(currentName, currentIcon, currentTimestamp, currentLocked, products)
            }

        // 4. Retourne une Registration qui arrête les deux écoutes (métadonnées et produits).
        return com.google.firebase.firestore.ListenerRegistration { listRegistration.remove(); productsRegistration.remove() }
    }


    /**
     * ✅ Crée une nouvelle liste partagée avec ses produits
     */
    suspend fun createSharedList(list: ListItem, creatorId: String, products: List<Product>) {
        try {
            // The list document ID is the local list's cloudId.
            val listRef = FirebaseFirestore.getInstance().collection(Constants.COLLECTION_LISTS).document(list.cloudId)

            // Données de la liste, fusionnées avec le document existant
            val listData = mapOf(
                "name" to list.name,
                "icon" to list.icon,
                "createdBy" to creatorId,
                "creationTimestamp" to FieldValue.serverTimestamp(),
                "lastEditBy" to creatorId
            )
            // Merge keeps fields not in this map, such as locked. However, creationTimestamp is
            // replaced by a new server time on each call.
            listRef.set(listData, SetOptions.merge()).await()

            // Sauvegarder les produits avec timestamp
            products.forEach { product ->
                val productData = mapOf(
                    "name" to product.name,
                    "details" to product.details,
                    "quantity" to product.quantity,
                    "unit" to product.unit,
                    "isChecked" to product.isChecked,
                    "lastEditBy" to creatorId,
                    "lastEditTimestamp" to FieldValue.serverTimestamp()
                )
                // For example, "Riz Blanc" becomes the ID "riz_blanc". Names that differ only in
                // case, or in space versus underscore, share one document, so the later write
                // replaces the earlier one. Products are written one by one, so a failure partway
                // leaves the earlier products saved.
                listRef.collection(Constants.SUBCOLLECTION_PRODUCTS)
                    .document(product.name.lowercase().replace(" ", "_"))
                    .set(productData)
                    .await()
            }

        } catch (e: Exception) {
            // Unlike the other writers, failures propagate to the caller.
            throw e
        }
    }

    /**
     * ✅ Supprime un produit par son nom
     */
    suspend fun deleteProductByName(cloudId: String, productName: String) {
        try {
            val firestore = FirebaseFirestore.getInstance()
            val productCollection = firestore.collection(Constants.COLLECTION_LISTS)
                .document(cloudId)
                .collection(Constants.SUBCOLLECTION_PRODUCTS)

            // Matches the exact stored name, so every document with that name is deleted. An empty
            // result commits an empty batch.
            val snapshot = productCollection.whereEqualTo("name", productName).get().await()
            val batch = firestore.batch()

            snapshot.documents.forEach { doc ->
                batch.delete(doc.reference)
            }

            batch.commit().await()

        } catch (e: Exception) {
            // The error is only logged, so the caller cannot tell whether anything was deleted.
            Log.e(TAG, "Erreur suppression produit : $productName", e)
        }
    }

    /**
     * ✅ Supprime un produit par son ID (nom du document)
     */
    suspend fun deleteProductById(cloudId: String, currentDeviceId: String, productId: String) {
        try {
            val firestore = FirebaseFirestore.getInstance()
            val listRef = firestore.collection(Constants.COLLECTION_LISTS).document(cloudId)
            val productDocRef = listRef.collection(Constants.SUBCOLLECTION_PRODUCTS).document(productId)

            productDocRef.delete().await()

            // Mise à jour de la liste pour notifier la suppression
            val listUpdate = mapOf(
                "lastEditBy" to currentDeviceId
            )
            // Runs only after the delete succeeds. Changing lastEditBy on the list document makes
            // observeList's metadata listener report again. A Firestore update fails if the list
            // document does not exist.
            listRef.update(listUpdate).await()

        } catch (e: Exception) {
            Log.e(TAG, "Erreur suppression produit (ID) : $productId", e)
        }
    }

    /**
     * ✅ Enregistre un produit puis appelle le callback optionnel
     */
    suspend fun saveProductToFirestore(
        cloudId: String,
        currentDeviceId: String,
        product: Product,
        onComplete: (() -> Unit)? = null  // ⚡ paramètre optionnel
    ) {
        val firestore = FirebaseFirestore.getInstance()
        // Uses the same ID rule as createSharedList, so saving overwrites the document that method
        // created. Renaming a product writes a new document and leaves the old one.
        val productId = product.name.lowercase().replace(" ", "_")
        val productData = mapOf(
            "name" to product.name,
            "details" to product.details,
            "quantity" to product.quantity,
            "unit" to product.unit,
            "isChecked" to product.isChecked,
            "lastEditBy" to currentDeviceId,
            "lastEditTimestamp" to FieldValue.serverTimestamp()
        )

        // The product is written without merge, so any field not in productData is removed from
        // the stored document.
        try {
            firestore.collection(Constants.COLLECTION_LISTS)
                .document(cloudId)
                .collection(Constants.SUBCOLLECTION_PRODUCTS)
                .document(productId)
                .set(productData)
                .await()

            // Touching the list document notifies metadata listeners of the edit.
            firestore.collection(Constants.COLLECTION_LISTS)
                .document(cloudId)
                .update(mapOf("lastEditBy" to currentDeviceId))
                .await()

            // Reached only if both writes succeed. On failure the callback is skipped and the
            // error is only logged.
            onComplete?.invoke() // ⚡ notifie que la sauvegarde est terminée

        } catch (e: Exception) {
            Log.e(TAG, "Erreur sauvegarde produit : $productId", e)
        }
    }

    /**
     * ✅ Supprime tous les produits d'une liste
     */
    suspend fun deleteAllProductsInList(cloudId: String) {
        try {
            val firestore = FirebaseFirestore.getInstance()
            val listRef = firestore.collection(Constants.COLLECTION_LISTS).document(cloudId)

            // Reads every product first, then deletes them all in one batch. The list document
            // itself is kept.
            val snapshot = listRef.collection(Constants.SUBCOLLECTION_PRODUCTS).get().await()
            val batch = firestore.batch()
            snapshot.documents.forEach { doc ->
                batch.delete(doc.reference)
            }
            batch.commit().await()

        } catch (e: Exception) {
            Log.e(TAG, "Erreur lors de la suppression des produits de la liste $cloudId", e)
        }
    }

    fun deleteList(listId: String) {
        // Deleting a Firestore document does not delete its subcollections, so the products remain
        // stored under this ID.
        FirebaseFirestore.getInstance().collection(Constants.COLLECTION_LISTS)
            .document(listId)
            .delete()
            .addOnSuccessListener { }
            .addOnFailureListener { e ->
                Log.e(TAG, "Erreur suppression liste : $listId", e)
            }
    }

    fun lockList(cloudId: String) {
        val listRef = FirebaseFirestore.getInstance().collection(Constants.COLLECTION_LISTS).document(cloudId)
        // A Firestore update fails on a missing document. Success or failure is not reported to
        // the caller, only logged on failure.
        listRef.update("locked", true)
            .addOnSuccessListener { }
            .addOnFailureListener { e -> Log.e("Firestore", "Erreur lors du verrouillage de la liste", e) }
    }

    fun unlockList(cloudId: String) {
        val listRef = FirebaseFirestore.getInstance().collection(Constants.COLLECTION_LISTS).document(cloudId)
        // Same behavior as lockList, but it sets locked to false, which observeList reports as
        // unlocked.
        listRef.update("locked", false)
            .addOnSuccessListener { }
            .addOnFailureListener { e -> Log.e("Firestore", "Erreur lors du deverrouillage de la liste", e) }
    }


}
