/*
 * Drives the vote and price overlays of a private live cover by connecting a view model to a
 * VotePriceImpl observer. initView gets the view model and the VoteView container. initData then
 * requests vote info and passes each LiveData update (vote status, selected item, price) to
 * votePriceImpl, which calls back here to attach or remove child fragments. Requests raised by the
 * vote and price fragments go through those callbacks to the view model, using whatever channelId
 * is current at call time.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.activity.privtecinema.view.IVotePriceObserver
import cn.belrafen.cinema.activity.privtecinema.view.VoteView
import cn.belrafen.cinema.activity.privtecinema.viewmodel.PrivateCoverContentFMVM
import cn.belrafen.cinema.utils.CustomViewModelFactory

import com.belrafen.vcinemalibrary.entity.LivePriceStatusBean
import com.belrafen.vcinemalibrary.entity.LiveVoteStatusEnum
import com.belrafen.vcinemalibrary.utils.PkLog

class PrivateLiveCoverContentFragment : BaseFragment2() {

    private var channelId: String? = null
    private var fmRootView: View? = null
    private var voteView: VoteView? = null

    /**
     * Stays null until initView runs, so every use goes through a safe call and does nothing
     * before then.
     */
    var viewModel: PrivateCoverContentFMVM? = null


    fun getChannelId(): String? {
        return channelId
    }

    fun setChannelId(channelId: String?) {
        this.channelId = channelId
        PkLog.i("vote_tag","channelId    $channelId")

        // Keeps the observer's channel id in step with this fragment's, so both sides work on the
        // same channel.
        votePriceImpl.setContextChannelId(channelId)
    }

    /**
     * Built when the fragment is constructed, before any view exists, so its callbacks check
     * context or isDetached before touching the fragment manager.
     */
    private val votePriceImpl: IVotePriceObserver =
        VotePriceImpl(
            this.lifecycleScope,
            object : VotePriceImpl.VotePriceCallback {
                override fun showPriceDialog(fragment: Fragment) {
                    if (null == context) {
                        return
                    }
                    // Remembers the attached price fragment so that either dismiss path can remove
                    // that same instance; commitNow applies the change synchronously.
                    pFragment = fragment
                    childFragmentManager.beginTransaction().replace(R.id.flPrice, fragment)
                        .commitNow()
                }

                override fun showVoteFragment(fragment: Fragment) {
                    if (isDetached) {
                        return
                    }
                    voteView?.showVoteFragment(fragment, childFragmentManager)
                }

                override fun dismissVoteFragment() {
                    if (isDetached) {
                        return
                    }
                    voteView?.dismissVoteFragment(childFragmentManager)
                }

                override fun dismissPriceFragment() {
                    pFragment?.run {
                        childFragmentManager.beginTransaction().remove(this).commitNow()
                    }
                }
            },
            object : VoteFragment.IVoteRequestCallback {
                override fun requestVoteInfo() {
                    viewModel?.fetchVoteInfo(channelId)
                }

                override fun selectVoteItem(voteId: String?, selectedId: String?, optionId: Int) {
                    viewModel?.selectVoteItem(channelId, voteId, selectedId, optionId)
                }
            },
            object : PriceDialog.PriceRequestCallback {
                override fun dismiss() {
                    pFragment?.run {
                        childFragmentManager.beginTransaction().remove(this).commitNow()
                    }
                }

                override fun fetchPrice(livePriceStatus: LivePriceStatusBean?) {
                    viewModel?.fetchPriceDetail(livePriceStatus)
                }

            }
        )

    private var pFragment: Fragment? = null
    fun getVoteObserver(): IVotePriceObserver {
        return votePriceImpl
    }

    override fun getStateViewRetryView(): View {
        // Falls back to a new empty View when initView has not yet stored the root, so a View is
        // always returned.
        return fmRootView ?: View(context)
    }

    override fun getLayoutId(): Int = R.layout.fm_private_live_cover

    /**
     * If initView has not set viewModel, this whole block is skipped and no observers are
     * registered, so initView must run first.
     */
    override fun initData() {
        viewModel?.run {
            fetchVoteInfo(channelId)
            voteInfoData.observe(viewLifecycleOwner) {
                // A vote payload with no status is handled as UPDATE.
                votePriceImpl.notifyVoteStatusChange(it.status ?: LiveVoteStatusEnum.UPDATE, it)
            }
            voteSelectItemStatusData.observe(viewLifecycleOwner) {
                votePriceImpl.notifyVoteSelectItem(
                    it.status, it.voteId, it.channelId, it.option, it.optionId
                )
            }
            priceInfoData.observe(viewLifecycleOwner) {
                // The price payload is a pair whose two parts are passed in order.
                votePriceImpl.notifyPriceInfo(it.first, it.second)
            }
        }


    }

    override fun initView(view: View?) {
        viewModel = ViewModelProvider(
            this,
            CustomViewModelFactory.getInstance()
        ).get(PrivateCoverContentFMVM::class.java)

        fmRootView = view
        voteView = view?.findViewById(R.id.voteParentContainer)

    }

    override fun retry() {

    }

    fun tryFetchVoteInfo() {
        // Sends no request while channelId is null, whereas initData passes the id through even
        // when it is null.
        channelId?.run {
            viewModel?.fetchVoteInfo(this)
        }
    }
}
