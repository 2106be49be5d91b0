/*
 * Lets the user pick a location on an AMap map whose pin stays fixed at the screen centre, then
 * sends it back to NearbyPeopleActivity. When the camera stops, the centre becomes
 * searchLatlonPoint and may be reverse-geocoded; a successful geocode stores a synthetic first
 * item and starts a POI search within a 10000 radius, whose results fill the bottom-sheet list.
 * Typing in the search bar runs an unbounded keyword search instead, and tapping a list row, map
 * point or map POI only moves the camera, which starts the cycle again. The send button geocodes
 * the current centre once more, builds a LocationInfo from the result and navigates on.
 */
package cn.belrafen.cinema.activity.nearbypeople.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.nearbypeople.adapter.AddressListAdapter
import cn.belrafen.cinema.entity.location.LocationInfo
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.view.SearchLayout

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Poi
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SelectLocationActivity : PumpkinBaseActivity() {
    internal lateinit var aMap: AMap
    private lateinit var activityMapView: MapView
    private lateinit var behavior: BottomSheetBehavior<View>
    private var currentPage: Int = 0
    private var currentPoi: Poi? = null
    private var firstPoiItem: PoiItemV2? = null
    private lateinit var flContainer: FrameLayout
    private lateinit var geocoderSearch: GeocodeSearch
    /**
     * Set only by a list-row tap and cleared at the end of every camera-stop callback, so it marks
     * just the one camera move that a tap started.
     */
    internal var isUserSelected: Boolean = false
    /**
     * Starting coordinate from the intent extras; also the adapter's reference point and the place
     * of the fixed ic_location marker.
     */
    internal var latLng1: LatLng? = null
    private lateinit var llBottom: LinearLayoutCompat
    private var locationMarker: Marker? = null
    private var poiSearch: PoiSearchV2? = null
    private var query: PoiSearchV2.Query? = null
    private lateinit var rvAddress: RecyclerView
    /**
     * Map centre at the last camera stop; the search bound, the reverse geocode and the send
     * button all read it, and each does nothing while it is still null.
     */
    private var searchLatlonPoint: LatLonPoint? = null
    private lateinit var slSearch: SearchLayout
    /**
     * Last non-empty list, kept so it can be shown again after the search bar loses focus or is
     * clicked.
     */
    private var tempData: List<PoiItemV2>? = null
    private var keyword = ""

    /**
     * Pipe-separated POI type names passed as the type filter of every POI query.
     */
    val searchCategory = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施"

    /**
     * Row taps flag the move as user-selected before animating, so the resulting camera stop does
     * not re-geocode and replace the list the user is picking from.
     */
    private val addAdapter by lazy { AddressListAdapter { poi: PoiItemV2 ->
        isUserSelected = true
        this.latLng1 = LatLng(poi.latLonPoint.latitude, poi.latLonPoint.longitude)
        aMap.animateCamera(CameraUpdateFactory.newLatLng(this.latLng1))
    } }

    /**
     * Each call builds a new query and reads the current keyword, so a nearby search after a
     * geocode still carries whatever text is in the search bar.
     */
    private fun doSearchQuery(isKeyWordSearch: Boolean) {
        currentPage = 0

        query = PoiSearchV2.Query(keyword, searchCategory)
        query?.setCityLimit(true)
        // Only page 0 is ever requested, so a large page size is the only way more results reach
        // the list.
        query?.pageSize = 500
        query?.pageNum = currentPage
        query?.setDistanceSort(false)
        // Before the first camera stop there is no point yet, so even keyword searches are
        // silently skipped.
        if (searchLatlonPoint != null) {
            poiSearch = PoiSearchV2(this, query)
            poiSearch?.setOnPoiSearchListener(object : PoiSearchV2.OnPoiSearchListener {
                override fun onPoiItemSearched(poiItem: PoiItemV2?, code: Int) {}

                override fun onPoiSearched(result: PoiResultV2?, rcode: Int) {
                    if (rcode != 1000 || result == null || result.query == null) {
                        return
                    }
                    // query is replaced on every call, so a reply to an older, slower request
                    // fails this check and cannot overwrite newer results.
                    if (result.query == query) {
                        val poiItems = result.pois
                        if (poiItems != null && poiItems.size > 0) {
                            updateListview(poiItems)
                        } else {
                            Toast.makeText(this@SelectLocationActivity, "无搜索结果", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })

            // Keyword searches drop the radius and stay limited only by city; nearby searches keep
            // a 10000 radius around the centre.
            if (!isKeyWordSearch) {
                poiSearch?.bound = PoiSearchV2.SearchBound(searchLatlonPoint, 10000, true)
            }
            poiSearch?.searchPOIAsyn()
        }
    }

    /**
     * Builds the MapView in code at latLng1 (zoom 18, tilt 30) and wires every map listener; aMap
     * is assigned only at the end, which is fine because the listeners that use it fire later.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        activityMapView = MapView(this, AMapOptions().camera(CameraPosition.builder()
            .target(latLng1)
            .zoom(18f)
            .bearing(0f)
            .tilt(30f)
            .build()))
        activityMapView.onCreate(savedInstanceState)
        flContainer.addView(activityMapView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val newMap = activityMapView.map
        newMap.animateCamera(CameraUpdateFactory.newLatLng(latLng1))
        val settings = newMap.uiSettings
        settings.isZoomControlsEnabled = false
        settings.isGestureScaleByMapCenter = true
        settings.setMyLocationButtonEnabled(false)
        newMap.isMyLocationEnabled = true

        val style = MyLocationStyle()
        style.showMyLocation(false)
        style.myLocationType(1)
        newMap.myLocationStyle = style

        newMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChangeFinish(position: CameraPosition) {
                val latLng = position.target
                searchLatlonPoint = LatLonPoint(latLng.latitude, latLng.longitude)

                // Geocode when the move was not a list tap, or when a map POI was tapped; for
                // example, a list tap with no POI pending skips this, so the list stays as it was.
                if (!isUserSelected || currentPoi != null) {
                    geoAddress()
                }
                startJumpAnimation()
                // Cleared after every stop so the next drag is treated as a free move again.
                isUserSelected = false
            }

            override fun onCameraChange(position: CameraPosition?) {
            }
        })
        // The centre pin can only be placed after the map loads, when the camera target and
        // projection are valid.
        newMap.setOnMapLoadedListener {
            aMap.showBuildings(false)
            val centerLatLng = aMap.cameraPosition.target
            val screenPos = aMap.projection.toScreenLocation(centerLatLng)
            locationMarker = aMap.addMarker(MarkerOptions()
                .position(centerLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_market_location))
                .draggable(false)
                .anchor(0.5f, 1f))
            locationMarker?.let {
                // Pinning the marker to screen pixels keeps it at the centre while the map pans
                // beneath it, so the camera target always equals the pin position.
                it.setPositionByPixels(screenPos.x, screenPos.y)
                it.zIndex = 1f
            }
        }
        newMap.setOnMapClickListener { latLng -> aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng)) }
        // Remembering the POI makes the next geocode use its name and lets updateListview put the
        // geocoded item first.
        newMap.setOnPOIClickListener { poi ->
            currentPoi = poi
            slSearch.changeLayout(false)
            aMap.animateCamera(CameraUpdateFactory.newLatLng(poi.coordinate))
        }

        aMap = newMap
        // A second marker, fixed to the starting coordinate rather than to the screen.
        aMap.addMarker(MarkerOptions()
            .position(latLng1)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location))
            .setFlat(false)
            .anchor(0.5f, 0.5f))
    }

    private fun initSearchBar() {
        slSearch = findViewById(R.id.sl_search)
        slSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        slSearch.editText.setImeActionLabel("确定", EditorInfo.IME_ACTION_SEARCH)
        slSearch.setOnSearchListener(object : SearchLayout.OnSearchListener {
            // Fires on each text change: empty text clears the list only while the field has
            // focus; any other text clears the selection and runs a keyword search.
            override fun onInputTextResult(center: String?) {
                keyword = center ?: ""
                if (TextUtils.isEmpty(center)) {
                    if (slSearch.editText.hasFocus()) {
                        addAdapter.setNewData(null)
                    }
                } else {
                    addAdapter.currentIndex = RecyclerView.NO_POSITION
                    doSearchQuery(true)
                }
            }

            override fun onClick(keyWord: String?, iconType: Boolean) {
                addAdapter.setNewData(tempData)
            }

            // Focus expands the sheet; losing it hides the keyboard and collapses the sheet only
            // when it was expanded.
            override fun onHasFocus(hasFocus: Boolean) {
                if (hasFocus) {
                    if (behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
                if (!hasFocus) {
                    if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        slSearch.setSoftInput(false)
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
                // On focus the current list is stashed (only if non-empty, so an empty keyword
                // list never replaces it) and cleared; on blur the stash comes back.
                if (hasFocus) {
                    if (addAdapter.data != null && !addAdapter.data.isEmpty()) {
                        tempData = addAdapter.data
                    }
                    addAdapter.setNewData(null)
                } else {
                    addAdapter.setNewData(tempData)
                }
            }
        })

        // Any editor action runs a keyword search and consumes the event; only the search action
        // also changes the layout first.
        slSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                slSearch.changeLayout(false)
            }
            keyword = slSearch.editText.text.toString().trim()
            doSearchQuery(true)
            true
        }
    }

    private fun initView() {
        flContainer = findViewById(R.id.fl_map_container)
        llBottom = findViewById(R.id.ll_bottom)

        // Cast assumes ll_bottom's layout params carry a BottomSheetBehavior.
        behavior = (llBottom.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                slSearch.setSoftInput(false)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                slSearch.changeLayout(false)
            }
        })
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            finish()
            NearbyPeopleLogManager.buriedSelectedMapCancel()
        }
        val clLocationParent = findViewById<CoordinatorLayout>(R.id.cl_location_parent)
        // Posted so the coordinator has been measured; e.g. a height of 2000 px gives a 1400 px
        // sheet and a 630 px peek height.
        clLocationParent.post {
            val windowHeight = clLocationParent.height
            val clBottomHeight = (windowHeight * 0.7f).toInt()
            val peekHeight = (clBottomHeight * 0.45f).toInt()
            val params = llBottom.layoutParams as CoordinatorLayout.LayoutParams
            params.height = clBottomHeight
            ((llBottom.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>).setPeekHeight(peekHeight)
        }
        // Re-reads the same extras and defaults as onCreate, so this button returns the camera to
        // the start point.
        findViewById<View>(R.id.ib_location).setOnClickListener {
            val lat = intent.getDoubleExtra("latitude", 39.918914)
            val lng = intent.getDoubleExtra("longitude", 116.397374)
            this.latLng1 = LatLng(lat, lng)
            aMap.animateCamera(CameraUpdateFactory.newLatLng(this.latLng1))
        }
    }

    /**
     * The geocoded item is put first only when the move came from a map POI, and that POI is then
     * cleared so later searches do not add it again.
     */
    private fun updateListview(poiItems: ArrayList<PoiItemV2>) {
        if (currentPoi != null) {
            if (firstPoiItem != null) {
                poiItems.add(0, firstPoiItem!!)
                currentPoi = null
            }
        }
        addAdapter.currentIndex = RecyclerView.NO_POSITION
        tempData = poiItems
        addAdapter.setNewData(poiItems)
    }

    /**
     * Result arrives in the listener set in onCreate, which chains into doSearchQuery(false).
     */
    fun geoAddress() {
        searchLatlonPoint?.let {
            val query = RegeocodeQuery(it, 200f, "autonavi")
            geocoderSearch.getFromLocationAsyn(query)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_location)

        // Fallback coordinates when the caller passes no extras.
        val lat = intent.getDoubleExtra("latitude", 39.918914)
        val lng = intent.getDoubleExtra("longitude", 116.397374)
        latLng1 = LatLng(lat, lng)

        // latLng1 must be set before initMap builds the camera; the view and search-bar listeners
        // read slSearch and the sheet behaviour only when they fire later.
        initView()
        initMap(savedInstanceState)
        initSearchBar()

        geocoderSearch = GeocodeSearch(this)
        // Only result code 1000 with a formatted address goes on; that address becomes
        // firstPoiItem and starts the nearby search.
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult?, rcode: Int) {
                if (rcode == 1000) {
                    if (result?.regeocodeAddress != null && result.regeocodeAddress.formatAddress != null) {
                        // The tapped POI's name becomes the item title; free drags give an empty
                        // title.
                        val poiName = currentPoi?.name ?: ""
                        val poiItemV2 = PoiItemV2("regeo", searchLatlonPoint, poiName, result.regeocodeAddress.formatAddress)
                        poiItemV2.setCityName(result.regeocodeAddress.city)
                        poiItemV2.setAdName(result.regeocodeAddress.district)
                        firstPoiItem = poiItemV2
                        doSearchQuery(false)
                    }
                }
            }

            override fun onGeocodeSearched(result: GeocodeResult?, rcode: Int) {}
        })

        rvAddress = findViewById(R.id.rv_poi_address)
        rvAddress.adapter = addAdapter
        // The adapter's reference point stays the starting coordinate and is not updated as the
        // map moves.
        addAdapter.currentPoint = latLng1

        findViewById<View>(R.id.tv_send_location).setOnClickListener {
            // Uses a fresh GeocodeSearch so its callback does not go through the list-building
            // listener above.
            searchLatlonPoint?.let { point ->
                val lat = point.latitude
                val lng = point.longitude
                val latLonPoint = LatLonPoint(lat, lng)
                val query = RegeocodeQuery(latLonPoint, 200f, "autonavi")
                val geocodeSearch = GeocodeSearch(this)
                geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                    override fun onRegeocodeSearched(result: RegeocodeResult?, rcode: Int) {
                        if (rcode == 1000) {
                            val country = result?.regeocodeAddress?.country ?: ""
                            val province = result?.regeocodeAddress?.province ?: ""
                            val address = result?.regeocodeAddress?.formatAddress ?: ""
                            NearbyPeopleLogManager.buriedSelectedMapSend(country, province, address, lat.toString(), lng.toString())
                            // The send event is logged with empty strings even when no address
                            // came back, but navigation happens only when one did.
                            result?.regeocodeAddress?.let { address ->
                                val locationInfo = LocationInfo(
                                    address.city,
                                    address.country,
                                    lat,
                                    lng,
                                    address.province,
                                    true,
                                    address.formatAddress
                                )
                                finish()

                                val intent = Intent(this@SelectLocationActivity, NearbyPeopleActivity::class.java)
                                intent.putExtra("REFRESH_VIRTUAL_LOCATION", locationInfo)
                                startActivity(intent)
                            }
                        }
                    }

                    override fun onGeocodeSearched(result: GeocodeResult?, rcode: Int) {}
                })
                geocodeSearch.getFromLocationAsyn(query)
            }
        }
    }

    /**
     * MapView needs its host's lifecycle calls passed on; each override here forwards one of them.
     */
    override fun onDestroy() {
        super.onDestroy()
        activityMapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        activityMapView.onPause()
        // Hides the keyboard only when the activity is actually leaving.
        if (isFinishing) {
            hideSoftInput(slSearch)
        }
    }

    override fun onResume() {
        super.onResume()
        activityMapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        activityMapView.onSaveInstanceState(outState)
    }

    /**
     * Called on every camera stop to make the centre pin jump.
     */
    fun startJumpAnimation() {
        if (locationMarker != null) {
            val latLng = locationMarker!!.position
            val startPoint = aMap.projection.toScreenLocation(latLng)
            // Target is 50 dp above the pin on screen, turned back into a map coordinate for the
            // animation.
            startPoint.y -= getDp(50)
            val endPoint = aMap.projection.fromScreenLocation(startPoint)

            // The interpolator rises and returns: input 0 gives 0, 0.25 gives 0.375, 0.5 gives 0.5
            // (the top) and 1 gives 0 again, so the pin ends where it began.
            val animation = TranslateAnimation(endPoint)
            // Marker jumps up and falls back to its position
            animation.setInterpolator { input ->
                if (input <= 0.5) {
                    (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
                } else {
                    (0.5f - Math.sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
                }
            }
            animation.setDuration(600)
            locationMarker!!.setAnimation(animation)
            locationMarker!!.startAnimation()
        } else {
            Log.e("ama", "screenMarker is null")
        }
    }
}
