/*
 * Stand-in declarations for mangled (R8-renamed) Glide classes that the library debris of the first commit
 * (src/main/java/app/holder/TypedHolder.kt) names and that the served Glide does not hold; only the members that file
 * uses. Nothing in the app uses the debris.
 */
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri

interface e_2

class j_2(assetManager: AssetManager, path: String, kind: Int) : e_2

class m_2(kind: Int, uri: Uri, resolver: ContentResolver) : e_2
