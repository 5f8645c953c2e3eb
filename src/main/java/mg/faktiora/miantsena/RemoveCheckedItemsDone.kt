package mg.faktiora.miantsena

// Empty suspend block; completes immediately
internal suspend fun removeCheckedItemsDone(){}
