/*
 * Item animator that queues moves and cross-fade changes as MoveInfo and ChangeInfo entries after
 * setting each view's starting translation and alpha, then settles everything in
 * runPendingAnimations by resetting translation to 0 and alpha to 1 and reporting each holder
 * finished, with no animator started there. Before a holder is queued, prepareForAnimation calls
 * endAnimation so older entries for it are flushed first. Pending lists, grouped lists and running
 * lists are shared by all methods, and listeners are only notified through
 * dispatchFinishedWhenDone once hasPendingAnimations finds all eleven lists empty.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

public final class TranslateItemAnimator extends ItemAnimatorBase {

    /**
     * Static, so one interpolator is shared by every instance; prepareForAnimation fills it lazily
     * from a new ValueAnimator's default interpolator.
     */
    public static TimeInterpolator sInterpolator;

    public boolean enabled;
    /**
     * The four mPending lists are filled by the animate calls and drained by runPendingAnimations;
     * removals and additions hold ViewHolders, moves hold MoveInfo, changes hold ChangeInfo.
     */
    public ArrayList mPendingRemovals;
    public ArrayList mPendingAdditions;
    public ArrayList mPendingMoves;
    public ArrayList mPendingChanges;
    /**
     * Each element of these three lists is itself an ArrayList group (of ViewHolder, MoveInfo and
     * ChangeInfo respectively); a group is removed once its last entry goes.
     */
    public ArrayList mAdditionsList;
    public ArrayList mMovesList;
    public ArrayList mChangesList;
    /**
     * These four lists hold ViewHolders whose view animators cancelAll stops; endAnimation only
     * removes the item from them.
     */
    public ArrayList mAddAnimations;
    public ArrayList mMoveAnimations;
    public ArrayList mRemoveAnimations;
    public ArrayList mChangeAnimations;

    /**
     * Walks from the end and cancels each holder's view animator; the holders stay in the list.
     */
    public static void cancelAll(final ArrayList viewHolders) {
        int index = viewHolders.size() - 1;
        while(index >= 0) {
            final ViewHolder viewHolder = (ViewHolder) viewHolders.get(index);
            viewHolder.itemView.animate().cancel();
            index --;
        }
    }

    @Override
    public final boolean animateChange(final ViewHolder oldHolder, final ViewHolder newHolder, final ItemHolderInfo preInfo, final ItemHolderInfo postInfo) {
        // The start is always the pre-layout position; when the new holder is removed the end
        // falls back to that start, so only the old view's translation is left as the offset.
        final int fromLeft = preInfo.left;
        final int fromTop = preInfo.top;

        final int toLeft;
        final int toTop;
        if(!newHolder.isRemoved()) {
            toLeft = postInfo.left;
            toTop = postInfo.top;
        }
        else {
            toLeft = preInfo.left;
            toTop = preInfo.top;
        }

        // One holder on both sides has no cross-fade, so it is handled as a plain move.
        if(oldHolder == newHolder) {
            return this.animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }

        final View oldView = oldHolder.itemView;
        // Translation and alpha are read before prepareForAnimation, whose endAnimation may reset
        // them to 0 and 1 when the holder was already queued, and written back right after so the
        // old view keeps its current look.
        final float prevTranslationX = oldView.getTranslationX();
        final float prevTranslationY = oldView.getTranslationY();
        final float prevAlpha = oldView.getAlpha();

        /* reset any running animation */
        this.prepareForAnimation(oldHolder);

        oldView.setTranslationX(prevTranslationX);
        oldView.setTranslationY(prevTranslationY);
        oldView.setAlpha(prevAlpha);

        final View newView = newHolder.itemView;

        /* reset any running animation */
        this.prepareForAnimation(newHolder);

        // Places the new view where the old one is drawn: fromLeft 10, toLeft 30, prevTranslationX
        // 5 gives -(30 - 10 - 5) = -15, so the view laid out at 30 shows at 15, which is 10 + 5.
        final int deltaX = -(int) (toLeft - fromLeft - prevTranslationX);
        final int deltaY = -(int) (toTop - fromTop - prevTranslationY);

        newView.setTranslationX(deltaX);
        newView.setTranslationY(deltaY);
        // The new view starts invisible; endChangeAnimation later restores alpha 1 and zero
        // translation.
        newView.setAlpha(0.0F);

        final ChangeInfo changeInfo = new ChangeInfo();
        changeInfo.oldHolder = oldHolder;
        changeInfo.newHolder = newHolder;
        changeInfo.fromLeft = fromLeft;
        changeInfo.fromTop = fromTop;
        changeInfo.toLeft = toLeft;
        changeInfo.toTop = toTop;

        this.mPendingChanges.add(changeInfo);
        return true;
    }

    @Override
    public final void endAnimation(final ViewHolder item) {

        // The view's animator is cancelled first; then the item is stripped from every pending
        // list, group and running list, each found entry restores translation or alpha and reports
        // the holder finished, and the listeners are checked last.
        final View view = item.itemView;
        view.animate().cancel();

        // Walking from the end keeps index removal from skipping entries, so every MoveInfo for
        // the item is dropped.
        final ArrayList pendingMoves = this.mPendingMoves;
        int index = pendingMoves.size() - 1;
        while(index >= 0) {
            final MoveInfo moveInfo = (MoveInfo) pendingMoves.get(index);
            if(moveInfo.holder == item) {
                view.setTranslationY(0.0F);
                view.setTranslationX(0.0F);
                this.dispatchAnimationFinished(item);
                pendingMoves.remove(index);
            }
            index --;
        }

        // Only the item's slot in each ChangeInfo is cleared; an entry is dropped once both its
        // holders are gone.
        this.removeFromList(this.mPendingChanges, item);

        // remove(Object) drops one occurrence; alpha goes back to 1 before the finish is reported.
        if(this.mPendingRemovals.remove(item)) {
            view.setAlpha(1.0F);
            this.dispatchAnimationFinished(item);
        }
        if(this.mPendingAdditions.remove(item)) {
            view.setAlpha(1.0F);
            this.dispatchAnimationFinished(item);
        }

        final ArrayList changesList = this.mChangesList;
        int changeGroup = changesList.size() - 1;
        while(changeGroup >= 0) {

            final ArrayList changes = (ArrayList) changesList.get(changeGroup);
            removeFromList(changes, item);
            // A group emptied here is removed so hasPendingAnimations stops counting it.
            if(changes.isEmpty()) {
                changesList.remove(changeGroup);
            }
            changeGroup --;
        }

        final ArrayList movesList = this.mMovesList;
        int moveGroup = movesList.size() - 1;
        while(moveGroup >= 0) {

            final ArrayList moves = (ArrayList) movesList.get(moveGroup);
            int moveIndex = moves.size() - 1;
            while(moveIndex >= 0) {

                final MoveInfo move = (MoveInfo) moves.get(moveIndex);

                if(move.holder == item) {
                    view.setTranslationY(0.0F);
                    view.setTranslationX(0.0F);
                    dispatchAnimationFinished(item);
                    moves.remove(moveIndex);
                    if(moves.isEmpty()) {
                        movesList.remove(moveGroup);
                    }
                    // Stops after the first match in a group. An empty group has already been
                    // dropped, so moveGroup moves on to the previous group.
                    break;
                }
                moveIndex --;
            }

            moveGroup --;
        }

        final ArrayList additionsList = this.mAdditionsList;
        int additionGroup = additionsList.size() - 1;
        while(additionGroup >= 0) {
            final ArrayList additions = (ArrayList) additionsList.get(additionGroup);

            // Only the first occurrence in each group is removed.
            if(additions.remove(item)) {
                view.setAlpha(1.0F);
                dispatchAnimationFinished(item);
                if(additions.isEmpty()) {
                    additionsList.remove(additionGroup);
                }
            }

            additionGroup --;
        }

        // Only the item leaves the running lists; its own animator was already cancelled at the
        // top.
        this.mRemoveAnimations.remove(item);
        this.mAddAnimations.remove(item);
        this.mChangeAnimations.remove(item);
        this.mMoveAnimations.remove(item);

        // Listeners hear about it only if this call left all eleven lists empty.
        this.dispatchFinishedWhenDone();
    }

    @Override
    public final void runPendingAnimations() {

        // Pending work is settled in a fixed order: moves, removals, additions, changes; then,
        // unless everything is already empty, the grouped lists are drained and tracked animators
        // cancelled.
        final ArrayList pendingChanges = this.mPendingChanges;
        final ArrayList additionsList = this.mAdditionsList;
        final ArrayList pendingAdditions = this.mPendingAdditions;
        final ArrayList pendingRemovals = this.mPendingRemovals;
        final ArrayList pendingMoves = this.mPendingMoves;

        // Clearing translation puts each moved view straight at its laid-out position, so no
        // motion is shown.
        int index = pendingMoves.size() - 1;
        while(index >= 0) {
            final MoveInfo moveInfo = (MoveInfo) pendingMoves.get(index);
            final View view = moveInfo.holder.itemView;
            view.setTranslationY(0.0F);
            view.setTranslationX(0.0F);
            this.dispatchAnimationFinished(moveInfo.holder);
            pendingMoves.remove(index);
            index --;
        }

        // Removals are reported finished without touching the view.
        int removalIndex = pendingRemovals.size() - 1;
        while(removalIndex >= 0) {
            final ViewHolder pendingRemoval = (ViewHolder) pendingRemovals.get(removalIndex);
            this.dispatchAnimationFinished(pendingRemoval);
            pendingRemovals.remove(removalIndex);
            removalIndex --;
        }

        int additionIndex = pendingAdditions.size() - 1;
        while(additionIndex >= 0) {
            final ViewHolder pendingAddition = (ViewHolder) pendingAdditions.get(additionIndex);
            pendingAddition.itemView.setAlpha(1.0F);
            this.dispatchAnimationFinished(pendingAddition);
            pendingAdditions.remove(additionIndex);
            additionIndex --;
        }

        // Both holders of each change get alpha 1 and zero translation; endChangeAnimation only
        // nulls slots, so the list is cleared afterwards.
        int changeIndex = pendingChanges.size() - 1;
        while(changeIndex >= 0) {

            final ChangeInfo change = (ChangeInfo) pendingChanges.get(changeIndex);

            if(change.oldHolder != null) {
                final ViewHolder oldHolder = change.oldHolder;
                this.endChangeAnimation(change, oldHolder);
            }
            if(change.newHolder != null) {
                final ViewHolder newHolder = change.newHolder;
                this.endChangeAnimation(change, newHolder);
            }
            changeIndex --;
        }

        pendingChanges.clear();

        // With everything pending now finished and nothing running, the listeners are told and
        // nothing more is left to end.
        if(!this.hasPendingAnimations()) {
            this.dispatchFinishedWhenDone();
            return;
        }

        // Each group is drained from its end; a group emptied this way is removed from its parent
        // by object.
        final ArrayList movesList = this.mMovesList;
        int moveGroup = movesList.size() - 1;
        while(moveGroup >= 0) {
            final ArrayList moves = (ArrayList) movesList.get(moveGroup);
            int moveIndex = moves.size() - 1;
            while(moveIndex >= 0) {

                final MoveInfo move = (MoveInfo) moves.get(moveIndex);

                final View movedView = move.holder.itemView;
                movedView.setTranslationY(0.0F);
                movedView.setTranslationX(0.0F);
                this.dispatchAnimationFinished(move.holder);
                moves.remove(moveIndex);
                if(moves.isEmpty()) {
                    movesList.remove(moves);
                }

                moveIndex --;
            }
            moveGroup --;
        }

        int additionGroup = additionsList.size() - 1;
        while(additionGroup >= 0) {
            final ArrayList additions = (ArrayList) additionsList.get(additionGroup);

            int groupAdditionIndex = additions.size() - 1;
            while(groupAdditionIndex >= 0) {
                final ViewHolder addedHolder = (ViewHolder) additions.get(groupAdditionIndex);
                addedHolder.itemView.setAlpha(1.0F);
                this.dispatchAnimationFinished(addedHolder);
                additions.remove(groupAdditionIndex);
                if(additions.isEmpty()) {
                    additionsList.remove(additions);
                }
                groupAdditionIndex --;
            }

            additionGroup --;
        }

        final ArrayList changesList = this.mChangesList;
        int changeGroup = changesList.size() - 1;
        while(changeGroup >= 0) {

            final ArrayList changes = (ArrayList) changesList.get(changeGroup);
            int groupChangeIndex = changes.size() - 1;
            while(groupChangeIndex >= 0) {

                final ChangeInfo change = (ChangeInfo) changes.get(groupChangeIndex);

                if(change.oldHolder != null) {
                    final ViewHolder oldHolder = change.oldHolder;
                    this.endChangeAnimation(change, oldHolder);
                }
                if(change.newHolder != null) {
                    final ViewHolder newHolder = change.newHolder;
                    this.endChangeAnimation(change, newHolder);
                }

                if(changes.isEmpty()) {
                    changesList.remove(changes);
                }

                groupChangeIndex --;
            }
            changeGroup --;
        }

        // Holders in the running lists get their animators cancelled but remain listed.
        cancelAll(this.mRemoveAnimations);
        cancelAll(this.mMoveAnimations);
        cancelAll(this.mAddAnimations);
        cancelAll(this.mChangeAnimations);

        // With listeners registered the work goes to AnimationDispatcher.dispatch; with none, the
        // list is cleared.
        final ArrayList listeners = this.listeners;
        if(listeners.size() > 0) {
            AnimationDispatcher.dispatch();
            return;
        }

        listeners.clear();
    }

    @Override
    public final boolean hasPendingAnimations() {
        // A grouped list counts as busy while it holds any group, even an empty one.
        return !this.mPendingAdditions.isEmpty() || !this.mPendingChanges.isEmpty() || !this.mPendingMoves.isEmpty() || !this.mPendingRemovals.isEmpty() || !this.mMoveAnimations.isEmpty() || !this.mRemoveAnimations.isEmpty() || !this.mAddAnimations.isEmpty() || !this.mChangeAnimations.isEmpty() || !this.mMovesList.isEmpty() || !this.mAdditionsList.isEmpty() || !this.mChangesList.isEmpty();
    }

    public final boolean animateMove(final ViewHolder holder, int fromX, int fromY, final int toX, final int toY) {

        final View view = holder.itemView;

        // The start includes the current translation: fromX 100 with translationX -20 becomes 80,
        // read before prepareForAnimation may reset the translation.
        fromX += (int) holder.itemView.getTranslationX();
        fromY += (int) holder.itemView.getTranslationY();

        this.prepareForAnimation(holder);

        // With toX 50 the delta is 50 - 80 = -30, so translationX becomes 30 and the view laid out
        // at 50 is drawn at 80.
        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;

        // No distance to travel: the holder is reported finished at once and false tells the
        // caller nothing was queued.
        if(deltaX == 0 && deltaY == 0) {
            this.dispatchAnimationFinished(holder);
            return false;
        }

        // An axis with zero delta keeps whatever translation prepareForAnimation left.
        if(deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if(deltaY != 0) {
            view.setTranslationY(-deltaY);
        }

        final MoveInfo moveInfo = new MoveInfo();
        moveInfo.holder = holder;
        moveInfo.fromX = fromX;
        moveInfo.fromY = fromY;
        moveInfo.toX = toX;
        moveInfo.toY = toY;

        this.mPendingMoves.add(moveInfo);
        return true;
    }

    public final void dispatchFinishedWhenDone() {

        // Listeners are only notified once every tracked list is empty; otherwise the call does
        // nothing.
        if(!this.hasPendingAnimations()) {

            final ArrayList listeners = this.listeners;

            if(listeners.size() > 0) {
                AnimationDispatcher.dispatch();
                return;
            }

            listeners.clear();
        }
    }

    public final void removeFromList(final ArrayList list, final ViewHolder item) {
        // Walks from the end, clearing the item's slot in each ChangeInfo and removing entries
        // that end up with neither holder.
        int index = list.size() - 1;
        while(index >= 0) {
            final ChangeInfo change = (ChangeInfo) list.get(index);
            if(endChangeAnimation(change, item) && change.oldHolder == null && change.newHolder == null) {
                list.remove(change);
            }
            index --;
        }
    }

    public final boolean endChangeAnimation(final ChangeInfo changeInfo, final ViewHolder item) {

        // newHolder is checked first, so a ChangeInfo with the item in both slots loses only
        // newHolder per call; returns false and leaves the view alone when the item is in neither
        // slot.
        if(changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        }
        else if(changeInfo.oldHolder == item) {
            changeInfo.oldHolder = null;
        }
        else {
            return false;
        }

        final View view = item.itemView;
        view.setAlpha(1.0F);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
        this.dispatchAnimationFinished(item);
        return true;
    }

    public final void prepareForAnimation(final ViewHolder holder) {

        // Built on first use only, then reused for every holder.
        if(sInterpolator == null) {
            sInterpolator = new ValueAnimator().getInterpolator();
        }

        holder.itemView.animate().setInterpolator(sInterpolator);
        // Ending the holder's earlier entries keeps one holder from being queued twice.
        this.endAnimation(holder);
    }
}
