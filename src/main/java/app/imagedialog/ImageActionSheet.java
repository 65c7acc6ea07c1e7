/*
 * Bottom sheet of image actions that ImageViewerDialog opens from its three-dot button. show or
 * showWithCaption adds the fragment and stores the download check, the bitmap and, with
 * showWithCaption, a caption provider. onCreateView then inflates the layout, binds the download
 * row and consults the download check. When a permission request comes back granted, loadCaption
 * asks the caption provider.
 */
package app.imagedialog;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ImageActionSheet extends BottomSheetDialogFragment {
    public View rootView;
    public Bitmap bitmap;
    public LinearLayout downloadLayout;
    public DownloadCheck downloadCheck;
    public CaptionProvider captionProvider;

    public void setupDownloadButton() {
        // Needs downloadCheck, which show and showWithCaption assign before the view is created.
        downloadCheck.canDownload();
        throw null;
    }

    public void bindViews() {
        // Searches the freshly inflated rootView, so it must follow the inflate call in
        // onCreateView.
        downloadLayout = (LinearLayout) rootView.findViewById(ResourceIds.bottom_sheet_layout_download_image_linear_layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_layout, container, false);
        bindViews();
        setupDownloadButton();
        throw null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result decides; an empty array, as when the request is cancelled, loads
        // nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadCaption();
            throw null;
        }
    }

    public void loadCaption() {
        captionProvider.getCaption();
        throw null;
    }

    public void show(FragmentManager fragmentManager, DownloadCheck downloadCheck, Bitmap bitmap) {
        super.show(fragmentManager, "ContentValues");
        this.downloadCheck = downloadCheck;
        this.bitmap = bitmap;
    }

    public void showWithCaption(FragmentManager fragmentManager, DownloadCheck downloadCheck, CaptionProvider captionProvider, Bitmap bitmap) {
        super.show(fragmentManager, "ContentValues");
        this.downloadCheck = downloadCheck;
        // show never sets captionProvider, so on a sheet opened only through show it stays null.
        this.captionProvider = captionProvider;
        this.bitmap = bitmap;
    }
}
