/*
 * Binds the junk-cleaning list: group rows for six categories chosen by their index in the group
 * list, and child rows for the items inside each category. View type 2 is a group row and type 1
 * is a child row. Binding reads state from CleanCategoryAdapter (the activity, per-category
 * totals, selection flags and thumbnail size), so every instance must be that subclass. Group
 * binding picks the title, icon, size texts, background and check image by index, and plays a
 * one-time reveal. Child binding picks a layout per category, loads image and video thumbnails
 * through Glide, tags views with their positions and attaches a click listener for that category.
 */
package app.junk.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cleaning2.CategoryToggleListener;
import app.cleaning2.CleanCategoryAdapter;

import com.bumptech.glide.Glide;
import com.normero.fastcharger.smartcharging.R;

import app.junk.holder.ChildViewHolder;
import app.junk.holder.GroupViewHolder;

import app.junk.JunkCategory;
import app.junk.JunkItem;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ActionClickListener;
import app.listeners.ClickHandler;
import app.listeners.ViewClickListener;

import app.ads3.ExpandableGroupList;
import app.ads3.ExpandCollapseController;
import app.ads3.NumberFormatter;

import app.dialog.DeviceUtils;

import app.splash.ActivityClickListener;
import app.splash.GuideClickListener;

import app.manage.ui.MultiActionClickListener;

import app.handlers.BackClickListener;

import app.expandable.model.ExpandableGroup;
import app.expandable.model.ExpandableListPosition;

import app.expandable.holder.ChildViewHolderBase;
import app.expandable.holder.GroupViewHolderBase;

public abstract class JunkFileAdapter<GVH extends GroupViewHolderBase, CVH extends ChildViewHolderBase>
    extends ExpandableGroupAdapter<GVH, CVH> {

    public JunkFileAdapter(List<? extends ExpandableGroup> list) {
        super(list);
    }

    /**
     * Types 1 and 2 are delegated to the base class, which reads the same position.type, so every
     * path returns the type stored in the resolved position.
     */
    @Override
    public final int getItemViewType(int flatPosition) {
        ExpandableListPosition position = this.expandableList.getPosition(flatPosition);
        ExpandableGroup expandableGroup = (ExpandableGroup) ((List) this.expandableList.groups).get(position.groupIndex);
        int type = position.type;
        if (type != 1) {
            if (type != 2) {
                return type;
            }
            return super.getItemViewType(flatPosition);
        }
        return super.getItemViewType(flatPosition);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int flatPosition) {
        // The flat position is resolved once. The group's index is then recovered with indexOf,
        // which returns the first match, so each group object must appear only once in the list
        // for the index to be right.
        ExpandableListPosition position = this.expandableList.getPosition(flatPosition);
        ExpandableGroup expandableGroup = (ExpandableGroup) ((List) this.expandableList.groups).get(position.groupIndex);
        int viewType = getItemViewType(flatPosition);
        // Group-row branch, matching the type 2 holder created in onCreateViewHolder.
        if (viewType == 2) {
            GroupViewHolderBase groupViewHolderBase = (GroupViewHolderBase) viewHolder;
            // This cast needs the runtime adapter to be a CleanCategoryAdapter; otherwise it
            // throws ClassCastException. The child branch relies on the same assumption.
            CleanCategoryAdapter cleanCategoryAdapter = (CleanCategoryAdapter) this;
            GroupViewHolder groupViewHolder = (GroupViewHolder) groupViewHolderBase;
            int groupIndex = ((List) cleanCategoryAdapter.expandableList.groups).indexOf(expandableGroup);
            // Groups that are not JunkCategory get no binding, and the holder keeps whatever a
            // previous bind left in it.
            if (expandableGroup instanceof JunkCategory) {
                // These four animations are loaded on every bind, even when no reveal plays. The
                // arrow and the check icon each get their own instance of the same zoom resource,
                // so each view runs a separate Animation.
                Animation arrowZoomIn = AnimationUtils.loadAnimation(cleanCategoryAdapter.activity, R.anim.anim_zoom_in);
                Animation checkZoomIn = AnimationUtils.loadAnimation(cleanCategoryAdapter.activity, R.anim.anim_zoom_in);
                Animation sizeFadeIn = AnimationUtils.loadAnimation(cleanCategoryAdapter.activity, R.anim.anim_fade_in);
                Animation totalSizeMoveUp = AnimationUtils.loadAnimation(cleanCategoryAdapter.activity, R.anim.anim_size_move_up);
                ExpandCollapseController expandCollapseController = cleanCategoryAdapter.expandCollapseController;
                // The expanded flag is read through the controller's list by the group's index. An
                // expanded group shows the "less" arrow and a collapsed one shows the "more"
                // arrow.
                int expandIndex = ((List) ((ExpandableGroupList) expandCollapseController.groupList).groups).indexOf(expandableGroup);
                if (((boolean[]) ((ExpandableGroupList) expandCollapseController.groupList).expanded)[expandIndex]) {
                    groupViewHolder.arrowIcon.setImageResource(R.drawable.ic_expand_less);
                } else {
                    groupViewHolder.arrowIcon.setImageResource(R.drawable.ic_expand_more);
                }
                // Title by index: 0 is system cache, 1 visible cache, 2 obsolete APK, 3 ad cache,
                // 4 downloaded file and 5 big files. Any other index gives null, which TextView
                // shows as empty text.
                String title = groupIndex != 0 ? groupIndex != 1 ? groupIndex != 2 ? groupIndex != 3 ? groupIndex != 4 ? groupIndex != 5 ? null : cleanCategoryAdapter.activity.getString(R.string.advice_big_files_title) : cleanCategoryAdapter.activity.getString(R.string.pc_downloaded_file) : cleanCategoryAdapter.activity.getString(R.string.pc_ad_cache) : cleanCategoryAdapter.activity.getString(R.string.pc_obsolete_apk) : cleanCategoryAdapter.activity.getString(R.string.visible_cache) : cleanCategoryAdapter.activity.getString(R.string.pc_system_cache);
                groupViewHolder.titleText.setText(title);
                // Group 0's total is recomputed on every bind from its items. Other groups read a
                // precomputed total from sizesByName by group title, and a missing entry throws
                // NullPointerException when doubleValue is called.
                if (groupIndex == 0) {
                    try {
                        // The total is reset before summing so repeated binds do not accumulate.
                        // If reading an item fails, the catch keeps the partial sum reached so
                        // far.
                        cleanCategoryAdapter.residualSize = 0.0d;
                        for (JunkItem junkItem : (ArrayList<JunkItem>) (ArrayList) cleanCategoryAdapter.categories.get(0).items) {
                            cleanCategoryAdapter.residualSize += junkItem.size;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    groupViewHolder.totalSizeText.setText(NumberFormatter.formatMetricLocalized(cleanCategoryAdapter.residualSize));
                } else {
                    groupViewHolder.totalSizeText.setText(NumberFormatter.formatMetricLocalized(cleanCategoryAdapter.sizesByName.get(expandableGroup.title).doubleValue()));
                }
                // Icon by index: 1 is app cache, 2 APK, 3 ad cache, 4 download and 5 big file.
                // Index 0, and any index above 5, falls through to the system-cache icon.
                groupViewHolder.categoryIcon.setImageResource(groupIndex != 1 ? groupIndex != 2 ? groupIndex != 3 ? groupIndex != 4 ? groupIndex != 5 ? R.drawable.ic_junk_system_cache : R.drawable.ic_junk_big_file : R.drawable.ic_junk_download : R.drawable.ic_junk_ad_cache : R.drawable.ic_junk_apk : R.drawable.ic_junk_app_cache);
                TextView textView = groupViewHolder.sizeText;
                JunkCategory junkCategory = (JunkCategory) expandableGroup;
                // sizeText shows the category's own size field, separate from the total written to
                // totalSizeText above.
                textView.setText(NumberFormatter.formatMetricLocalized(junkCategory.size));
                // pendingAnimation makes the reveal play only once. The flag is cleared after the
                // animations start, so later rebinds from scrolling or notifyItemChanged only set
                // visibility.
                if (junkCategory.pendingAnimation) {
                    groupViewHolder.arrowIcon.setVisibility(View.VISIBLE);
                    groupViewHolder.arrowIcon.startAnimation(arrowZoomIn);
                    groupViewHolder.checkIcon.setVisibility(View.VISIBLE);
                    groupViewHolder.checkIcon.startAnimation(checkZoomIn);
                    groupViewHolder.totalSizeText.setVisibility(View.VISIBLE);
                    // Group 0 never shows sizeText and its total does not move up. Every other
                    // group shows both texts, with the move-up and fade played during the reveal.
                    if (groupIndex == 0) {
                        groupViewHolder.sizeText.setVisibility(View.GONE);
                    } else {
                        groupViewHolder.totalSizeText.startAnimation(totalSizeMoveUp);
                        groupViewHolder.sizeText.setVisibility(View.VISIBLE);
                        groupViewHolder.sizeText.startAnimation(sizeFadeIn);
                    }
                    junkCategory.pendingAnimation = false;
                } else {
                    groupViewHolder.arrowIcon.setVisibility(View.VISIBLE);
                    groupViewHolder.checkIcon.setVisibility(View.VISIBLE);
                    groupViewHolder.totalSizeText.setVisibility(View.VISIBLE);
                    if (groupIndex == 0) {
                        groupViewHolder.sizeText.setVisibility(View.GONE);
                    } else {
                        groupViewHolder.sizeText.setVisibility(View.VISIBLE);
                    }
                }
                // Background by position. Group 0 gets the top shape with a top divider. Group 5
                // gets the middle shape when expanded, since its children follow it, and the
                // bottom shape with a divider when collapsed. Groups 1 to 4 always get the middle
                // shape with no dividers.
                if (groupIndex == 0) {
                    groupViewHolder.container.setBackgroundResource(R.drawable.bg_group_item_top);
                    groupViewHolder.topDivider.setVisibility(View.VISIBLE);
                    groupViewHolder.bottomDivider.setVisibility(View.GONE);
                } else if (groupIndex == 5) {
                    ExpandCollapseController controller = cleanCategoryAdapter.expandCollapseController;
                    ExpandableListPosition groupPosition = ((ExpandableGroupList) controller.groupList).getPosition(groupIndex);
                    if (((boolean[]) ((ExpandableGroupList) controller.groupList).expanded)[groupPosition.groupIndex]) {
                        groupViewHolder.container.setBackgroundResource(R.drawable.bg_group_item);
                        groupViewHolder.bottomDivider.setVisibility(View.GONE);
                    } else {
                        groupViewHolder.container.setBackgroundResource(R.drawable.bg_group_item_bottom);
                        groupViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                    }
                    groupViewHolder.topDivider.setVisibility(View.GONE);
                } else {
                    groupViewHolder.container.setBackgroundResource(R.drawable.bg_group_item);
                    groupViewHolder.topDivider.setVisibility(View.GONE);
                    groupViewHolder.bottomDivider.setVisibility(View.GONE);
                }
                // The group index is stored as a tag on both the container and the header, so a
                // click handler can recover which category a view belongs to.
                groupViewHolder.container.setTag(Integer.valueOf(groupIndex));
                groupViewHolder.headerView.setTag(Integer.valueOf(groupIndex));
                // Check image by index. Group 0 shows a help icon instead of a check. Groups 1, 2
                // and 3 count as selected when selectedStates has no entry for them, and groups 4
                // and 5 count as unselected. So a fresh list shows 1 to 3 checked and 4 to 5
                // unchecked.
                if (groupIndex == 0) {
                    groupViewHolder.checkIcon.setImageResource(R.drawable.ic_help_2);
                } else if (groupIndex != 1 && groupIndex != 3 && groupIndex != 2) {
                    if (cleanCategoryAdapter.selectedStates.get(groupIndex, false)) {
                        groupViewHolder.checkIcon.setImageResource(R.drawable.ic_checked_3);
                    } else {
                        groupViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
                    }
                } else if (cleanCategoryAdapter.selectedStates.get(groupIndex, true)) {
                    groupViewHolder.checkIcon.setImageResource(R.drawable.ic_checked_3);
                } else {
                    groupViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
                }
                // A new CategoryToggleListener is set on each bind, replacing the one on the
                // recycled header.
                groupViewHolder.headerView.setOnClickListener(new CategoryToggleListener(cleanCategoryAdapter));
                return;
            }
            return;
        }
        // Child-row branch; childIndex is the item's position inside its own category.
        if (viewType == 1) {
            ChildViewHolderBase childViewHolderBase = (ChildViewHolderBase) viewHolder;
            int childIndex = position.childIndex;
            CleanCategoryAdapter cleanCategoryAdapter = (CleanCategoryAdapter) this;
            ChildViewHolder childViewHolder = (ChildViewHolder) childViewHolderBase;
            int groupIndex = ((List) cleanCategoryAdapter.expandableList.groups).indexOf(expandableGroup);
            // The item comes from the group's own items list, so childIndex must be below that
            // list's size.
            final JunkItem junkItem = (JunkItem) ((ArrayList) ((JunkCategory) expandableGroup).items).get(childIndex);
            // Only the last child of group 5 gets the bottom shape and divider, which closes the
            // card. For example, with 3 items only childIndex 2 gets them. Children of every other
            // group always use the middle shape.
            if (groupIndex == 5) {
                if (childIndex == ((ArrayList) cleanCategoryAdapter.categories.get(5).items).size() - 1) {
                    childViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                    childViewHolder.itemContainer.setBackgroundResource(R.drawable.bg_item_bottom);
                } else {
                    childViewHolder.bottomDivider.setVisibility(View.GONE);
                    childViewHolder.itemContainer.setBackgroundResource(R.drawable.bg_item);
                }
            } else {
                childViewHolder.bottomDivider.setVisibility(View.GONE);
                childViewHolder.itemContainer.setBackgroundResource(R.drawable.bg_item);
            }
            // Holders are recycled, so the thumbnail and play icon are hidden first. Only the
            // image and video cases of groups 4 and 5 show them again.
            childViewHolder.thumbnailView.setVisibility(View.GONE);
            childViewHolder.playIcon.setVisibility(View.GONE);
            // The nested checks dispatch by group index: 5 is handled innermost, then 4, 3, 2 and
            // 1, with 0 in the outermost else. An index above 5 sets none of the row texts, but it
            // still reaches the icon step and the container listener below.
            if (groupIndex != 0) {
                if (groupIndex != 1) {
                    if (groupIndex != 2) {
                        if (groupIndex != 3) {
                            if (groupIndex != 4) {
                                if (groupIndex == 5) {
                                    childViewHolder.nameText.setText(DeviceUtils.getJunkCategoryTitle(cleanCategoryAdapter.activity, junkItem.path));
                                    childViewHolder.sizeText.setText(NumberFormatter.formatMetricLocalized(junkItem.size));
                                    // The extension checks run in the order image, video, other. A
                                    // path that matches both image and video is therefore shown as
                                    // an image.
                                    if (DeviceUtils.hasImageExtension(junkItem.path)) {
                                        childViewHolder.thumbnailView.setVisibility(View.VISIBLE);
                                        childViewHolder.playIcon.setVisibility(View.GONE);
                                        childViewHolder.detailText.setVisibility(View.GONE);
                                        childViewHolder.iconView.setImageResource(R.drawable.ic_junk_photo);
                                        childViewHolder.iconView.setVisibility(View.VISIBLE);
                                        // The image is decoded to a square of imageWidth by
                                        // imageWidth and center-cropped. The generic photo icon
                                        // stays visible alongside the thumbnail.
                                        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(cleanCategoryAdapter.activity).load(Uri.parse(junkItem.path).toString()).centerCrop().override(cleanCategoryAdapter.imageWidth, cleanCategoryAdapter.imageWidth);
                                        request.into(childViewHolder.thumbnailView);
                                    } else if (DeviceUtils.hasVideoExtension(junkItem.path)) {
                                        childViewHolder.thumbnailView.setVisibility(View.VISIBLE);
                                        childViewHolder.playIcon.setVisibility(View.VISIBLE);
                                        childViewHolder.iconView.setVisibility(View.GONE);
                                        childViewHolder.detailText.setVisibility(View.GONE);
                                        // Video rows also load through Glide. dontAnimate turns
                                        // off the transition so rebinding shows the frame
                                        // directly, and the play icon is drawn over it.
                                        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(cleanCategoryAdapter.activity).load(Uri.parse(junkItem.path).toString()).centerCrop().dontAnimate().override(cleanCategoryAdapter.imageWidth, cleanCategoryAdapter.imageWidth);
                                        request.into(childViewHolder.thumbnailView);
                                    } else {
                                        // getJunkFileIcon returning 0 means there is no specific
                                        // icon. In that case a draft icon is used and detailText
                                        // shows the document-type label instead.
                                        int iconRes = DeviceUtils.getJunkFileIcon(junkItem.path);
                                        childViewHolder.thumbnailView.setVisibility(View.GONE);
                                        childViewHolder.playIcon.setVisibility(View.GONE);
                                        childViewHolder.iconView.setVisibility(View.VISIBLE);
                                        if (iconRes != 0) {
                                            childViewHolder.iconView.setImageResource(iconRes);
                                            childViewHolder.detailText.setVisibility(View.GONE);
                                        } else {
                                            childViewHolder.iconView.setImageResource(R.drawable.ic_junk_file_draft);
                                            childViewHolder.detailText.setVisibility(View.VISIBLE);
                                            childViewHolder.detailText.setText(DeviceUtils.getDocumentTypeLabel(junkItem.path));
                                        }
                                    }
                                    // Group and child positions are stored as keyed tags on both
                                    // the click area and the container, so listeners can find the
                                    // JunkItem. checkIcon gets only the child index.
                                    childViewHolder.clickArea.setTag(R.id.groupPosition, Integer.valueOf(groupIndex));
                                    childViewHolder.clickArea.setTag(R.id.childPosition, Integer.valueOf(childIndex));
                                    childViewHolder.clickArea.setVisibility(View.VISIBLE);
                                    childViewHolder.itemContainer.setTag(R.id.groupPosition, Integer.valueOf(groupIndex));
                                    childViewHolder.itemContainer.setTag(R.id.childPosition, Integer.valueOf(childIndex));
                                    childViewHolder.checkIcon.setTag(Integer.valueOf(childIndex));
                                    // The check image mirrors junkItem.checked, so a rebind after
                                    // toggling shows the current state.
                                    if (junkItem.checked) {
                                        childViewHolder.checkIcon.setImageResource(R.drawable.ic_checked_3);
                                    } else {
                                        childViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
                                    }
                                    childViewHolder.clickArea.setOnClickListener(new ViewClickListener(cleanCategoryAdapter, 1));
                                }
                            } else {
                                // Group 4 repeats group 5's image, video and other-file logic. It
                                // differs only in its listener class and in having no last-item
                                // divider handling.
                                childViewHolder.nameText.setText(DeviceUtils.getJunkCategoryTitle(cleanCategoryAdapter.activity, junkItem.path));
                                childViewHolder.sizeText.setText(NumberFormatter.formatMetricLocalized(junkItem.size));
                                if (DeviceUtils.hasImageExtension(junkItem.path)) {
                                    childViewHolder.thumbnailView.setVisibility(View.VISIBLE);
                                    childViewHolder.playIcon.setVisibility(View.GONE);
                                    childViewHolder.detailText.setVisibility(View.GONE);
                                    childViewHolder.iconView.setVisibility(View.VISIBLE);
                                    childViewHolder.iconView.setImageResource(R.drawable.ic_junk_photo);
                                    com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(cleanCategoryAdapter.activity).load(Uri.parse(junkItem.path).toString()).centerCrop().override(cleanCategoryAdapter.imageWidth, cleanCategoryAdapter.imageWidth);
                                    request.into(childViewHolder.thumbnailView);
                                } else if (DeviceUtils.hasVideoExtension(junkItem.path)) {
                                    childViewHolder.thumbnailView.setVisibility(View.VISIBLE);
                                    childViewHolder.playIcon.setVisibility(View.VISIBLE);
                                    childViewHolder.iconView.setVisibility(View.GONE);
                                    childViewHolder.detailText.setVisibility(View.GONE);
                                    com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(cleanCategoryAdapter.activity).load(Uri.parse(junkItem.path).toString()).centerCrop().dontAnimate().override(cleanCategoryAdapter.imageWidth, cleanCategoryAdapter.imageWidth);
                                    request.into(childViewHolder.thumbnailView);
                                } else {
                                    int iconRes = DeviceUtils.getJunkFileIcon(junkItem.path);
                                    childViewHolder.thumbnailView.setVisibility(View.GONE);
                                    childViewHolder.playIcon.setVisibility(View.GONE);
                                    childViewHolder.iconView.setVisibility(View.VISIBLE);
                                    if (iconRes != 0) {
                                        childViewHolder.iconView.setImageResource(iconRes);
                                        childViewHolder.detailText.setVisibility(View.GONE);
                                    } else {
                                        childViewHolder.iconView.setImageResource(R.drawable.ic_junk_file_draft);
                                        childViewHolder.detailText.setVisibility(View.VISIBLE);
                                        childViewHolder.detailText.setText(DeviceUtils.getDocumentTypeLabel(junkItem.path));
                                    }
                                }
                                childViewHolder.clickArea.setTag(R.id.groupPosition, Integer.valueOf(groupIndex));
                                childViewHolder.clickArea.setTag(R.id.childPosition, Integer.valueOf(childIndex));
                                childViewHolder.clickArea.setVisibility(View.VISIBLE);
                                childViewHolder.itemContainer.setTag(R.id.groupPosition, Integer.valueOf(groupIndex));
                                childViewHolder.itemContainer.setTag(R.id.childPosition, Integer.valueOf(childIndex));
                                childViewHolder.checkIcon.setTag(Integer.valueOf(childIndex));
                                if (junkItem.checked) {
                                    childViewHolder.checkIcon.setImageResource(R.drawable.ic_checked_3);
                                } else {
                                    childViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
                                }
                                childViewHolder.clickArea.setOnClickListener(new MultiActionClickListener(cleanCategoryAdapter, 1));
                            }
                        } else {
                            // Group 3 builds its title from the item's name rather than its path,
                            // always shows a folder icon and never shows a thumbnail.
                            childViewHolder.nameText.setText(DeviceUtils.getJunkCategoryTitle(cleanCategoryAdapter.activity, junkItem.name));
                            childViewHolder.sizeText.setText(NumberFormatter.formatMetricLocalized(junkItem.size));
                            childViewHolder.iconView.setImageResource(R.drawable.ic_folder_open);
                            childViewHolder.detailText.setVisibility(View.GONE);
                            childViewHolder.clickArea.setTag(R.id.groupPosition, Integer.valueOf(groupIndex));
                            childViewHolder.clickArea.setTag(R.id.childPosition, Integer.valueOf(childIndex));
                            childViewHolder.clickArea.setVisibility(View.VISIBLE);
                            childViewHolder.itemContainer.setTag(R.id.groupPosition, Integer.valueOf(groupIndex));
                            childViewHolder.itemContainer.setTag(R.id.childPosition, Integer.valueOf(childIndex));
                            childViewHolder.checkIcon.setTag(Integer.valueOf(childIndex));
                            if (junkItem.checked) {
                                childViewHolder.checkIcon.setImageResource(R.drawable.ic_checked_3);
                            } else {
                                childViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
                            }
                            childViewHolder.clickArea.setOnClickListener(new BackClickListener(cleanCategoryAdapter, 3));
                        }
                    } else {
                        // Group 2 rows are selected so that a marquee ellipsize can scroll long
                        // names. Unlike groups 0, 3, 4 and 5, checkIcon gets no tag here.
                        childViewHolder.nameText.setText(DeviceUtils.getJunkCategoryTitle(cleanCategoryAdapter.activity, junkItem.path));
                        childViewHolder.sizeText.setText(NumberFormatter.formatMetricLocalized(junkItem.size));
                        childViewHolder.nameText.setSelected(true);
                        childViewHolder.clickArea.setTag(R.id.groupPosition, Integer.valueOf(groupIndex));
                        childViewHolder.clickArea.setTag(R.id.childPosition, Integer.valueOf(childIndex));
                        childViewHolder.iconView.setVisibility(View.VISIBLE);
                        childViewHolder.detailText.setVisibility(View.GONE);
                        childViewHolder.clickArea.setVisibility(View.VISIBLE);
                        childViewHolder.itemContainer.setTag(R.id.groupPosition, Integer.valueOf(groupIndex));
                        childViewHolder.itemContainer.setTag(R.id.childPosition, Integer.valueOf(childIndex));
                        if (junkItem.checked) {
                            childViewHolder.checkIcon.setImageResource(R.drawable.ic_checked_3);
                        } else {
                            childViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
                        }
                        childViewHolder.clickArea.setOnClickListener(new ClickHandler(cleanCategoryAdapter, 1));
                    }
                } else {
                    // Group 1 shows the item's name as is, without passing it through DeviceUtils,
                    // and its check image follows junkItem.checked.
                    childViewHolder.nameText.setText(junkItem.name);
                    childViewHolder.sizeText.setText(NumberFormatter.formatMetricLocalized(junkItem.size));
                    childViewHolder.nameText.setSelected(true);
                    childViewHolder.clickArea.setTag(R.id.groupPosition, Integer.valueOf(groupIndex));
                    childViewHolder.clickArea.setTag(R.id.childPosition, Integer.valueOf(childIndex));
                    childViewHolder.iconView.setVisibility(View.VISIBLE);
                    childViewHolder.detailText.setVisibility(View.GONE);
                    childViewHolder.clickArea.setVisibility(View.VISIBLE);
                    childViewHolder.itemContainer.setTag(R.id.groupPosition, Integer.valueOf(groupIndex));
                    childViewHolder.itemContainer.setTag(R.id.childPosition, Integer.valueOf(childIndex));
                    if (junkItem.checked) {
                        childViewHolder.checkIcon.setImageResource(R.drawable.ic_checked_3);
                    } else {
                        childViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
                    }
                    childViewHolder.clickArea.setOnClickListener(new ActionClickListener(cleanCategoryAdapter, 2));
                }
            } else {
                // Group 0 rows show a delete icon instead of a check state. The click area also
                // gets a plain tag of the item name, which is stored separately from the keyed
                // position tags.
                childViewHolder.nameText.setText(junkItem.name);
                childViewHolder.sizeText.setText(NumberFormatter.formatMetricLocalized(junkItem.size));
                childViewHolder.nameText.setSelected(true);
                childViewHolder.clickArea.setTag(junkItem.name);
                childViewHolder.iconView.setVisibility(View.VISIBLE);
                childViewHolder.detailText.setVisibility(View.GONE);
                childViewHolder.clickArea.setTag(R.id.groupPosition, Integer.valueOf(groupIndex));
                childViewHolder.clickArea.setTag(R.id.childPosition, Integer.valueOf(childIndex));
                childViewHolder.itemContainer.setTag(R.id.groupPosition, Integer.valueOf(groupIndex));
                childViewHolder.itemContainer.setTag(R.id.childPosition, Integer.valueOf(childIndex));
                childViewHolder.checkIcon.setTag(Integer.valueOf(childIndex));
                childViewHolder.checkIcon.setImageResource(R.drawable.ic_delete);
                childViewHolder.clickArea.setOnClickListener(new GuideClickListener(cleanCategoryAdapter, 2));
            }
            // This step runs after the per-group branch, so for groups 0 to 2 the item's own
            // drawable replaces the icon, with the APK icon used when the item has none.
            if (groupIndex == 0 || groupIndex == 1 || groupIndex == 2) {
                try {
                    if (junkItem.icon != null) {
                        childViewHolder.iconView.setImageDrawable(junkItem.icon);
                    } else {
                        childViewHolder.iconView.setImageResource(R.drawable.ic_junk_apk);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Every child row's container gets this listener, separate from the per-category
            // listener set on clickArea.
            childViewHolder.itemContainer.setOnClickListener(new ActivityClickListener(cleanCategoryAdapter, 2));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A group row's holder gets this adapter as its listener, the same object that implements
        // the group callbacks.
        if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_item_junk_file, viewGroup, false);
            GroupViewHolderBase groupHolder = new GroupViewHolder(view);
            groupHolder.listener = this;
            return groupHolder;
        }
        // Only types 1 and 2 are valid; any other value throws IllegalArgumentException.
        if (viewType != 1) {
            throw new IllegalArgumentException("viewType is not valid");
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_junk_file, viewGroup, false);
        return new ChildViewHolder(view);
    }
}
