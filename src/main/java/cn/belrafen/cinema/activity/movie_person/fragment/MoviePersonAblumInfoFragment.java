/*
 * Shows an actor's profile as ten label-and-value rows. After onViewCreated binds every view,
 * initData aligns all value texts past the birth-date label and requests the profile for the
 * hosting activity's actor id. On success, initView fills each row through InspectNull, which
 * hides rows with empty values and counts them. When every row is empty, the data area gives way
 * to a no-data view. The bound views and the counter are shared by these steps, so binding must
 * finish before initData runs.
 */
package cn.belrafen.cinema.activity.movie_person.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.movie_person.BottomDialogActivity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonDesclEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

import com.belrafen.basic.view.screen.ScreenUtilsLibraryKt;

public class MoviePersonAblumInfoFragment extends Fragment {
    /**
     * Value texts for each profile row; their left margins are set at runtime.
     */
    private TextView personName,personNiName,personCountry,personBirthDate,personHeight,personProfession,personBirthPlace,personConstellation,personBlood,personSchool;
    /**
     * Labels paired one-to-one with the value views above; the birth-date label's width sets every
     * value's indent.
     */
    private TextView personNameBt,personNiNameBt,personCountryBt,personBirthDateBt,personHeightBt,personProfessionBt,personBirthPlaceBt,personConstellationBt,personBloodBt,personSchoolBt;
    /**
     * Row containers, hidden together with their label and value when a field is empty.
     */
    private View fl_name,fl_nick_name,fl_country,fl_birthday,fl_height,fl_job,fl_born_address,fl_star,fl_blood_type,fl_school;
    /**
     * no_data is shown and ll_ablum_data hidden only when all ten fields are empty.
     */
    private View no_data ,ll_ablum_data;
    /**
     * Profile content from the last successful request; null until then, and initView needs it
     * set.
     */
    private MoviePersonDesclEntity.ContentBean personInfo;
    /**
     * Number of empty fields found by InspectNull during the current initView pass.
     */
    int count=0;
    private void initData() {
        // Posted so it runs after layout, when the birth-date label has a measured width; getWidth
        // before layout returns 0.
        personBirthDateBt.post(new Runnable() {
            @Override
            public void run() {
                // Indent is the label width plus getDp(25). For example, a 150-pixel label with
                // getDp(25) returning 75 gives a 225-pixel left margin for every value. Each cast
                // assumes the value sits in a FrameLayout.
                int getWidth = personBirthDateBt.getWidth()+ ScreenUtilsLibraryKt.getDp(25);
                ((FrameLayout.LayoutParams) personName.getLayoutParams()).leftMargin = getWidth;
                ((FrameLayout.LayoutParams) personNiName.getLayoutParams()).leftMargin = getWidth;
                ((FrameLayout.LayoutParams) personCountry.getLayoutParams()).leftMargin = getWidth;
                ((FrameLayout.LayoutParams) personBirthDate.getLayoutParams()).leftMargin = getWidth;
                ((FrameLayout.LayoutParams) personHeight.getLayoutParams()).leftMargin = getWidth;
                ((FrameLayout.LayoutParams) personProfession.getLayoutParams()).leftMargin = getWidth;
                ((FrameLayout.LayoutParams) personBirthPlace.getLayoutParams()).leftMargin = getWidth;
                ((FrameLayout.LayoutParams) personConstellation.getLayoutParams()).leftMargin = getWidth;
                ((FrameLayout.LayoutParams) personBlood.getLayoutParams()).leftMargin = getWidth;
                ((FrameLayout.LayoutParams) personSchool.getLayoutParams()).leftMargin = getWidth;
            }
        });

        // getActivity is cast to BottomDialogActivity to get the actor id, so this fragment only
        // works inside that activity.
        RequestManager.get_movie_person_desc(((BottomDialogActivity)getActivity()).getActorId(), new ObserverCallback<MoviePersonDesclEntity>() {
            @Override
            public void onSuccess(MoviePersonDesclEntity result) {
                // Stored before initView because initView reads every field from it.
                personInfo=result.getContent();
                initView();
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    private void initView() {
        // Reset so that a repeated call does not add to an earlier count and reach 10 falsely.
        count=0;
        // Each call adds 1 to count when its field is empty, so ten empty fields give count 10.
        InspectNull(personInfo.getActor_cn_name(),personName,personNameBt,fl_name);
        InspectNull(personInfo.getNick_name(),personNiName,personNiNameBt,fl_nick_name);
        InspectNull(personInfo.getActor_country(),personCountry,personCountryBt,fl_country);
        InspectNull(personInfo.getBirth(),personBirthDate,personBirthDateBt,fl_birthday);
        InspectNull(personInfo.getTall(),personHeight,personHeightBt,fl_height);
        InspectNull(personInfo.getActor_job(),personProfession,personProfessionBt,fl_job);
        InspectNull(personInfo.getBorn_in(),personBirthPlace,personBirthPlaceBt,fl_born_address);
        InspectNull(personInfo.getConstellation(),personConstellation,personConstellationBt,fl_star);
        InspectNull(personInfo.getBlood_type(),personBlood,personBloodBt,fl_blood_type);
        InspectNull(personInfo.getGraduate(),personSchool,personSchoolBt,fl_school);
        // all ten fields are empty
        if(count==10){
            no_data.setVisibility(View.VISIBLE);
            ll_ablum_data.setVisibility(View.GONE);
        }
    }

    /**
     * An empty string hides the row, label and value and increments count; any other value shows
     * the row and label and sets the value text. A null value is not treated as empty: calling
     * equals on null throws NullPointerException.
     */
    public void InspectNull(String information,TextView valueView,TextView labelView,View view){
        if(information.equals("")){
            count++;
            valueView.setVisibility(View.GONE);
            labelView.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);
            valueView.setText(information);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_movie_person_ablum_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        personName=view.findViewById(R.id.tv_person_name);
        personNiName=view.findViewById(R.id.tv_person_niname);
        personCountry=view.findViewById(R.id.tv_person_country);
        personBirthDate=view.findViewById(R.id.tv_person_birthdate);
        personHeight=view.findViewById(R.id.tv_person_height);
        personProfession=view.findViewById(R.id.tv_person_profession);
        personBirthPlace=view.findViewById(R.id.tv_person_birthplace);
        personConstellation=view.findViewById(R.id.tv_person_constellation);
        personBlood=view.findViewById(R.id.tv_person_blood);
        personSchool=view.findViewById(R.id.tv_person_school);

        personNameBt=view.findViewById(R.id.tv_personbt_name);
        personNiNameBt=view.findViewById(R.id.tv_personbt_niname);
        personCountryBt=view.findViewById(R.id.tv_personbt_country);
        personBirthDateBt=view.findViewById(R.id.tv_personbt_birthdate);
        personHeightBt=view.findViewById(R.id.tv_personbt_height);
        personProfessionBt=view.findViewById(R.id.tv_personbt_profession);
        personBirthPlaceBt=view.findViewById(R.id.tv_personbt_birthplace);
        personConstellationBt=view.findViewById(R.id.tv_personbt_constellation);
        personBloodBt=view.findViewById(R.id.tv_personbt_blood);
        personSchoolBt=view.findViewById(R.id.tv_personbt_school);

        fl_name=view.findViewById(R.id.fl_name);
        fl_nick_name=view.findViewById(R.id.fl_nick_name);
        fl_country=view.findViewById(R.id.fl_country);
        fl_birthday=view.findViewById(R.id.fl_birthday);
        fl_height=view.findViewById(R.id.fl_height);
        fl_job=view.findViewById(R.id.fl_job);
        fl_born_address=view.findViewById(R.id.fl_born_address);
        fl_star=view.findViewById(R.id.fl_star);
        fl_blood_type=view.findViewById(R.id.fl_blood_type);
        fl_school=view.findViewById(R.id.fl_school);

        no_data = view.findViewById(R.id.no_data);
        ll_ablum_data = view.findViewById(R.id.ll_ablum_data);
        // Called last because the posted runnable and the request callback both use the views
        // bound above.
        initData();

    }
}
