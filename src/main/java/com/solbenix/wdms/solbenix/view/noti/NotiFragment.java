/*
 * Shows the stored push notifications in a vertical RecyclerView and removes itself when its close
 * image is tapped. The list is read once from preferences when the view is created, so messages
 * that arrive while it is open appear only after it is recreated.
 */
package com.solbenix.wdms.solbenix.view.noti;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbenix.wdms.solbenix.databinding.FragmentNotiBinding;
import com.solbenix.wdms.solbenix.databinding.NotiListBinding;
import com.solbenix.wdms.solbenix.util.CustomSharedPreferencesUtil;

import java.util.List;

// 알림 목록: 저장된 알림을 최신순으로 표시
public class NotiFragment extends Fragment {
    private FragmentNotiBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentNotiBinding.inflate(inflater, container, false);
        binding.recycelerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // getNotiPref is already newest first, since setNotiPref prepends.
        binding.recycelerView.setAdapter(new NotiAdapter(new CustomSharedPreferencesUtil().getNotiPref(getContext())));
        // commitAllowingStateLoss lets the close work even after the activity's state has been
        // saved, where commit would throw.
        binding.imgNotiClose.setOnClickListener(v ->
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss());
        return binding.getRoot();
    }

    /**
     * Binds each Noti to one row: its type in one view, and its title and body on two lines in the
     * other.
     */
    private static class NotiAdapter extends RecyclerView.Adapter<NotiAdapter.ViewHolder> {
        private final List<Noti> notiList;

        NotiAdapter(List<Noti> notiList) {
            this.notiList = notiList;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final NotiListBinding binding;

            ViewHolder(NotiListBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching gives the row layout params suited to
            // the list.
            return new ViewHolder(NotiListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Noti noti = notiList.get(position);
            holder.binding.notiType.setText(noti.getType());
            holder.binding.textView.setText(noti.getTitle() + "\n" + noti.getBody());
        }

        @Override
        public int getItemCount() {
            // The count comes from the list fixed at construction, and nothing here tells the
            // adapter about later changes.
            return notiList.size();
        }
    }
}
