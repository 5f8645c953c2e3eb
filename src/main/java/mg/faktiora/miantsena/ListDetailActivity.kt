package mg.faktiora.miantsena

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class ListDetailActivity : AppCompatActivity() {
    var listId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_detail)
        listId = intent.getIntExtra("LIST_ID", -1)
    }
}
