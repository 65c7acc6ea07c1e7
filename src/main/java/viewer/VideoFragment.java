/*
 * Plays one video file, named by a path, in a VideoView with playback controls and broadcasts a
 * local intent when a touch on the video starts. The path reaches onViewCreated through the
 * arguments bundle. There, if the file exists, the controller and URI are set and playback begins
 * right away. The touch listener is attached whether or not the file exists.
 */
package viewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cytaro.zipfileextract.compressorfile.R;

import java.io.File;

public class VideoFragment extends Fragment {
    public VideoView videoView;
    public String filePath;

    public VideoFragment() {
    }
    /**
     * The path is set through a setter, which keeps it in the arguments too, so that a fragment
     * the system recreates has it; it must be non-null before onViewCreated,
     * where new File would throw on null.
     */
    public static VideoFragment newInstance(String filePath) {
        VideoFragment fragment = new VideoFragment();
        fragment.setFilePath(filePath);
        return fragment;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
        Bundle arguments = new Bundle();
        arguments.putString("filePath", filePath);
        setArguments(arguments);
    }
    public final void sendDisableLayoutBroadcast() {
        // Uses the same action string as ImageFragment, so one receiver can handle touches from
        // both viewers.
        Intent intent = new Intent("MssSetDisableLayout");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout inflated is fragment_audio, which must hold a VideoView with id videoView for
        // the cast below to succeed.
        View view = View.inflate(getActivity(), R.layout.fragment_audio, null);
        videoView = (VideoView) view.findViewById(R.id.videoView);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment the system recreates gets its path back from the arguments
        this.filePath = getArguments().getString("filePath");
        if (new File(this.filePath).exists()) {
            // Once attached to the view, MediaController supplies on-screen play, pause and seek
            // controls.
            MediaController mediaController = new MediaController(getContext());
            this.videoView.setMediaController(mediaController);
            Uri uri = Uri.parse(this.filePath);
            this.videoView.setVideoURI(uri);
            this.videoView.start();
        }
        this.videoView.setOnTouchListener(new View.OnTouchListener() {

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                Log.d("motionEvent", String.valueOf(action));
                // 0 is MotionEvent.ACTION_DOWN, so the broadcast goes out as soon as the finger
                // touches, unlike ImageFragment, which waits for the lift; returning false lets
                // the VideoView still handle the touch.
                if (action == 0) {
                    VideoFragment.this.sendDisableLayoutBroadcast();
                }
                return false;
            }
        });
    }
}
