/*
 * Toggles the audio stream: the button starts or stops MyMediaPlayerService and swaps its icon
 * between pause and play. The local playing flag is seeded once from the service's static flag
 * when the view is made. After that it is flipped on each tap, without rechecking the service.
 */
package com.calveria.shalomlivetv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calveria.shalomlivetv.R;
import com.calveria.shalomlivetv.service.MyMediaPlayerService;

/**
 * Play / stop button for the audio stream played by MyMediaPlayerService.
 */
public class Listen_Main extends Fragment {

    public View view;
    ImageView listen_play_imv;
    boolean playing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.listen_main, container, false);

        listen_play_imv = (ImageView) view.findViewById(R.id.listen_play_imv);
        // Read only here, so a change made elsewhere while this view exists is not seen until the
        // view is recreated.
        playing = MyMediaPlayerService.playing;
        setButton();
        listen_play_imv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyMediaPlayerService.class);
                if (playing) {
                    getActivity().stopService(intent);
                } else {
                    getActivity().startService(intent);
                }
                playing = !playing;
                setButton();
            }
        });
        return view;
    }

    void setButton() {
        listen_play_imv.setImageResource(playing ? R.mipmap.pauseimage : R.mipmap.play);
    }
}
