/*
 * Stand-in declarations for the invented package loaders, left in the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt); only the members that the debris uses. Nothing in the app uses the debris.
 */
package loaders

import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.data.e_2

interface DataLoader

interface DataLoaderFactory {
    fun build(registry: LoaderRegistry): DataLoader
}

interface AssetLoaderFactory {
    fun openAsset(assetManager: AssetManager, path: String): e_2
}

interface UriFetcherFactory {
    fun openUri(uri: Uri): e_2
}

interface HeadersBuilder {
    val headers: Map<String, String>
}

interface LoaderRegistry {
    fun build(modelClass: Class<*>, dataClass: Class<*>): DataLoader
}

class LocalResourceLoader : DataLoader {
    constructor(kind: Int, assets: AssetManager, factory: AssetLoaderFactory)

    constructor(resources: Resources, uriLoader: DataLoader)
}

class LocalUriLoader(factory: UriFetcherFactory) : DataLoader
