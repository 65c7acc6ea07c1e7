/*
 * Full-screen black dialog that shows a bitmap in a zoomable SubsamplingScaleImageView, with
 * backImageView dismissing it and a three-dot button opening ImageActionSheet. show or
 * showWithCaption adds the fragment and stores the bitmap, the download check and an optional
 * caption provider. onCreateView then reads these to wire the buttons and set the image. The
 * action sheet exists only once a non-null download check reaches setDownloadCheck.
 */
package app.imagedialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImageViewerDialog extends DialogFragment {
    public RelativeLayout container;
    public ImageActionSheet actionSheet;
    public Bitmap bitmap;
    public DownloadCheck downloadCheck;
    public CaptionProvider captionProvider;

    public View rootView;
    public ImageView threeDotView;
    public ImageView backImageView;
    public SubsamplingScaleImageView imageView;

    public void setupWindow() {
        container = new RelativeLayout(getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
        // The no-title feature has to be requested before setContentView; the window throws if
        // content was already added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setContentView(container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Stretches the window to the full screen instead of the default dialog size.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void bindViews() {
        // IDs come from ResourceIds and must match views in the dialog layout; a missing one
        // leaves its field null.
        backImageView = (ImageView) rootView.findViewById(ResourceIds.dialog_back_image_view);
        imageView = (SubsamplingScaleImageView) rootView.findViewById(ResourceIds.dialog_image_view);
        threeDotView = (ImageView) rootView.findViewById(ResourceIds.dialog_three_dot);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the dialog's window and its attributes exist by then; the style
        // supplies the enter and exit animations.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogStyle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog, container, false);

        setupWindow();
        bindViews();

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewerDialog.this.dismiss();
            }
        });

        // actionSheet is created only by setDownloadCheck, which also makes this button visible,
        // so a tap relies on a download check having been given.
        threeDotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while the sheet is up leaves it as it is
                if (actionSheet.isAdded()) return;
                // A caption provider set through showWithCaption is forwarded; otherwise the sheet
                // opens without one.
                if (captionProvider != null) {
                    actionSheet.showWithCaption(ImageViewerDialog.this.getFragmentManager(), downloadCheck, captionProvider, bitmap);
                } else {
                    actionSheet.show(ImageViewerDialog.this.getFragmentManager(), downloadCheck, bitmap);
                }
            }
        });

        // Runs with the stored field, so a check passed to show creates the action sheet here.
        setDownloadCheck(downloadCheck);
        // bitmap is assigned after super.show(). That still works because show() commits its
        // transaction asynchronously, so onCreateView runs after the fields are set.
        // A dialog the system recreates never went through show(), so it has no bitmap to show.
        if (bitmap == null) {
            dismissAllowingStateLoss();
            return rootView;
        }
        // ImageSource.bitmap hands the in-memory bitmap to the zoomable view.
        imageView.setImage(ImageSource.bitmap(bitmap));

        return rootView;
    }

    /**
     * Takes the bitmap before the download check, the reverse of ImageActionSheet.show.
     */
    public void show(FragmentManager fragmentManager, Bitmap bitmap, DownloadCheck downloadCheck) {
        super.show(fragmentManager, "ContentValues");
        this.bitmap = bitmap;
        this.downloadCheck = downloadCheck;
    }

    public void showWithCaption(FragmentManager fragmentManager, Bitmap bitmap, DownloadCheck downloadCheck, CaptionProvider captionProvider) {
        super.show(fragmentManager, "ContentValues");
        this.bitmap = bitmap;
        this.downloadCheck = downloadCheck;
        this.captionProvider = captionProvider;
    }

    public void setDownloadCheck(DownloadCheck download) {
        // A null check changes nothing. Each non-null call builds a fresh ImageActionSheet and
        // replaces any earlier one.
        if (download != null) {
            threeDotView.setVisibility(View.VISIBLE);
            this.actionSheet = new ImageActionSheet();
            this.downloadCheck = download;
        }
    }
}
