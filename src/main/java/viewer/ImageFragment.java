/*
 * Shows one image file, named by a path, in a zoomable view and broadcasts a local intent when a
 * touch on the view ends. newInstance stores the path through setFilePath, and onCreateView
 * inflates the layout and finds the view. onViewCreated then reads the path back from the
 * arguments, loads the file with Glide and attaches the touch listener. If the file does not
 * exist, the view stays empty and no listener is set.
 */
package viewer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.jsibbold.zoomage.ZoomageView;
import com.cytaro.zipfileextract.compressorfile.R;

import java.io.File;

public class ImageFragment extends Fragment {

    public String filePath;
    public ZoomageView imageView;

    public ImageFragment() {
    }

    public static ImageFragment newInstance(String filePath) {
        ImageFragment fragment = new ImageFragment();
        fragment.setFilePath(filePath);
        return fragment;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        Bundle arguments = new Bundle();
        arguments.putString("filePath", filePath);
        // Replaces any previous arguments bundle with one that holds only the path.
        setArguments(arguments);
    }

    public final void sendDisableLayoutBroadcast() {
        Intent intent = new Intent("MssSetDisableLayout");
        // Sent through LocalBroadcastManager, so only receivers registered in this app process get
        // it.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_pager_one, null);
        imageView = (ZoomageView) rootView.findViewById(R.id.imgZoomageView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment the system recreates gets its path back from the arguments
        this.filePath = getArguments().getString("filePath");
        File imgFile = new File(this.filePath);
        if (imgFile.exists()) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).load(Uri.fromFile(imgFile));
            // The same drawable shows while the image loads and when loading fails.
            requestBuilder.apply(new RequestOptions()
                    .error(R.drawable.qf45cd51dd3d4c03bfff9bb8f5b89b0e)
                    .placeholder(R.drawable.qf45cd51dd3d4c03bfff9bb8f5b89b0e)
                    .error(R.drawable.qf45cd51dd3d4c03bfff9bb8f5b89b0e));
            requestBuilder.into(imageView);
            this.imageView.setOnTouchListener(new View.OnTouchListener() {

                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    Log.d("motionEvent", String.valueOf(action));
                    // 1 is MotionEvent.ACTION_UP, so the broadcast goes out when the finger lifts;
                    // returning false leaves the event unconsumed, so the view's own zoom handling
                    // still gets it.
                    if (action == 1) {
                        ImageFragment.this.sendDisableLayoutBroadcast();
                    }
                    return false;
                }
            });
        }
    }
}
