/*
 * Browses a PDS drive one folder at a time, using a stack of folder ids so that the back button
 * climbs back up. Opening a folder, creating, deleting and moving all end in jumpFolder, which
 * loads up to 10 items of the target folder into PdsFileListView. To move a file, the activity
 * launches a second copy of itself with mode 0x10 and opt "move". That copy returns its selected
 * entities as a result, and the first copy then moves its own first selected file into the first
 * returned entity. fileStack and depth must change together.
 */
package cn.belrafen.cinema.activity.pds.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.pds.data.PdsFileMetaOpt
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.alipds.core.PdsHandle
import cn.belrafen.cinema.entity.pukpds.PdsFileEntity
import cn.belrafen.cinema.utils.extension.containsBit
import com.belrafen.vcinemalibrary.utils.PkLog
import java.util.Stack

class PdsTestActivity : PumpkinBaseActivity() {

    internal val pdsCore by lazy { PdsHandle.instance }

    lateinit var pdsFileListView: PdsFileListView
    lateinit var optView: PdsFileOptListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_pds_test)
        optView = findViewById(R.id.pds_file_opt)
        bnOpenDisk = findViewById(R.id.bnOpenDisk)
        // Pushing this null entry lets peek() work before any folder is opened. It is never
        // popped, because onBackPressed pops only while depth is above 0.
        fileStack.push(null)
        bnOpenDisk.setOnClickListener {
        }
        findViewById<View>(R.id.bnCreate).setOnClickListener {
            lifecycleScope.launchWhenCreated {
                // peek() gives the folder now shown, so the new folder is created there, and that
                // same folder is then reloaded with type 2.
                val targetFileId = fileStack.peek()
                val uploadResult =
                    pdsCore.createFile("mfoter", PdsRepository.driverId, targetFileId, "folder")
                if (uploadResult?.entity == true) {
                    jumpFolder(targetFileId, 2)
                }
            }
        }
        pdsFileListView = findViewById(R.id.pds_file_list_view)
        // The default mode is 0x01, and a long press checks for that bit before switching into
        // selection mode 0x10.
        val mode = intent.getIntExtra(BUNDLE_KEY_MODE, 0x01)
        // A non-null opt means goMoveFile started this copy to pick a destination, so the option
        // bar is shown at once.
        opt = intent.getStringExtra(BUNDLE_KEY_OPT)
        if (opt != null) {
            optView.visibility = View.VISIBLE
        }
        pdsFileListView.mode = mode
        pdsFileListView.pdsFileActionListener = object : PdsFileListView.PdsFileListActionListener {
            override fun clickAllArea(
                position: Int,
                type: String?,
                category: String?,
                pdsFileAction: IPdsFileAction?
            ) {
                if (type == "folder") {
                    jumpFolder(pdsFileAction)
                }
            }

            override fun onLongClickAllArea(
                position: Int,
                type: String?,
                category: String?,
                pdsFileAction: IPdsFileAction?
            ) {
                // Only a long press while the mode has bit 0x01 switches to 0x10 and shows the
                // options. After that, long presses only select items.
                if (pdsFileListView.mode.containsBit(0x01)) {
                    pdsFileListView.mode = 0x10
                    optView.visibility = View.VISIBLE
                }
                pdsFileListView.selectItem(position)
            }

            override fun selectedChanged(count: Int, pdsFileList: List<IPdsFileAction>) {
                PkLog.d("PdsTestActivity", "选中状态改变 $count")
            }

            override fun clickImg(
                position: Int,
                type: String?,
                category: String?,
                pdsFileAction: IPdsFileAction?
            ) {
            }

            override fun clickSelect(
                position: Int,
                type: String?,
                category: String?,
                pdsFileAction: IPdsFileAction?
            ) {
            }
        }
        optView.setActionSelect("del", true)
        optView.optClickListener = object : PdsFileOptListView.OptClickListener {
            override fun click(optId: String, metaOpt: PdsFileMetaOpt) {
                when (optId) {
                    "rename" -> {

                    }
                    "share" -> {

                    }
                    "download" -> {

                    }
                    "del" -> {
                        // Only the first selected item is deleted. With nothing selected, the id
                        // is null and deletePdsFile returns without doing anything.
                        val file = pdsFileListView.selectResult.getOrNull(0)
                        deletePdsFile(file?.getFileId())
                    }
                    "move" -> {
                        // In the browsing copy, "move" opens a picker copy. In the picker copy, it
                        // hands the selected entities back to the caller and closes, but only if
                        // something is selected.
                        if (this@PdsTestActivity.opt == null) {
                            goMoveFile()
                        } else {
                            val selectedList = pdsFileListView.selectResult
                            if (selectedList.isNotEmpty()) {
                                val intent = Intent()
                                intent.putParcelableArrayListExtra(BUNDLE_KEY_FILE_LIST, ArrayList(selectedList.filterIsInstance<PdsFileEntity>()))
                                intent.putExtra(BUNDLE_KEY_MODE, "move")
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun goMoveFile() {
        val intent = Intent(this, PdsTestActivity::class.java)
        intent.putExtra(BUNDLE_KEY_MODE, 0x10)
        intent.putExtra(BUNDLE_KEY_OPT, "move")
        activityResultLaucher.launch(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // depth counts the folders entered. At 0 the activity closes as usual; otherwise
        // jumpFolder with type 0 goes up one level.
        if (depth == 0) {
            super.onBackPressed()
        } else {
            jumpFolder(null, 0)
        }
    }

    /**
     * This is registered as a property initializer so that registration happens while the activity
     * is being created, before it starts.
     */
    private val activityResultLaucher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val mode = it.data?.getStringExtra(BUNDLE_KEY_MODE)
            if (mode == "move") {
                val selectedList = it.data?.getParcelableArrayListExtra<PdsFileEntity>(BUNDLE_KEY_FILE_LIST)
                // Only the first returned entity is used as the destination, even if several were
                // selected in the picker.
                tryStartMove(selectedList?.getOrNull(0))//仅仅移动一个文件
            }
        }
    }

    private var opt: String? = null

    /**
     * Moves the first selected entity of this copy into target and, on success, reloads the folder
     * on top of fileStack.
     */
    private fun tryStartMove(target: PdsFileEntity?) {
        if (target == null) return
        val file = pdsFileListView.selectResult.getOrNull(0) ?: return
        if (file is PdsFileEntity) {
            lifecycleScope.launchWhenCreated {
                val result = pdsCore.moveFile(file.file_id, PdsRepository.driverId, target.file_id, PdsRepository.driverId)
                if (result?.entity == true) {
                    PkLog.d("move_result", "移动成功")
                    jumpFolder(fileStack.peek(), 2)
                }
            }
        }
    }

    private fun deletePdsFile(fileId: String?) {
        if (fileId == null) return
        lifecycleScope.launchWhenCreated {
            val result = pdsCore.delFile(fileId, PdsRepository.driverId)
            if (result?.isSuccess == true) {
                jumpFolder(fileStack.peek(), 2)
            }
        }
    }

    /**
     * Type 0 goes up: it pops the current id and loads the one below. For example, stack [null, A,
     * B] with depth 2 becomes [null, A] with depth 1 and loads A. Type 1 pushes fileId and enters
     * it, and type 2 reloads fileId without touching the stack. The selection is cleared before
     * loading. The list is replaced only when the result has items; otherwise the old items stay
     * on screen.
     */
    private fun jumpFolder(fileId: String?, type: Int) {
        lifecycleScope.launchWhenCreated {
            var targetFileId = fileId
            when (type) {
                0 -> {
                    depth--
                    fileStack.pop()
                    targetFileId = fileStack.peek()
                }
                1 -> {
                    depth++
                    fileStack.push(fileId)
                }
                2 -> {
                    // refresh folder
                }
            }
            showProgressDialog(this@PdsTestActivity)
            pdsFileListView.clearSelectList()
            val listResult =
                pdsCore.getFileList(targetFileId, PdsRepository.driverId, 10, null)
            listResult?.entity?.items?.let {
                pdsFileListView.setData(it, false)
            }
            dismissProgressDialog()
        }
    }

    /**
     * Only PdsFileEntity items can be opened, since their file_id becomes the new top of
     * fileStack.
     */
    private fun jumpFolder(pdsFile: IPdsFileAction?) {
        if (pdsFile == null) return
        if (pdsFile is PdsFileEntity) {
            lifecycleScope.launchWhenCreated {
                jumpFolder(pdsFile.file_id, 1)
            }
        }
    }

    /**
     * Kept equal to fileStack.size - 1: raised on each push in jumpFolder and lowered on each pop.
     */
    private var depth = 0

    /**
     * Holds the ids of the opened folders, with the folder now shown on top.
     */
    private val fileStack = Stack<String?>()

    lateinit var bnOpenDisk: View

    companion object {
        const val BUNDLE_KEY_MODE = "bundle_key_mode"
        const val BUNDLE_KEY_FILE_LIST = "bundle_key_file_list"
        const val BUNDLE_KEY_OPT = "bundle_key_opt"
    }
}
