/*
 * Reacts to Media3 player events for one StreamPlaybackController, reading and writing its fields
 * and state flows. Track changes pick audio and subtitle tracks once, guarded by tracksApplied,
 * and on every call rebuild the track menu in uiState. Play and pause changes scrobble only after
 * the first frame. Errors and frequent rebuffering ask the current SourceAttempt for a failover
 * action and hand it to handleFailover, while the first frame records startup time into persisted
 * source-health stats, switches the UI to playing and scrobbles START.
 */
package unnamed;

import android.util.Log;

import app.zaldebex.core.addon.AddonStream;
import app.zaldebex.core.settings.AppSettings;
import app.zaldebex.core.sources.SourceHealth$Stats;
import app.zaldebex.core.tracks.TrackChoice;
import app.zaldebex.core.tracks.TrackPrefs;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.collections.ArrayDeque;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.serialization.KSerializer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;

/**
 * Player.Listener implementation for StreamPlaybackController
 */
public final class ZaldeBexPlayerListener implements Player.Listener {

    /**
     * Every handler reads and mutates this controller's state: tracksApplied, firstFrameRendered,
     * attempt and uiState.
     */
    public final StreamPlaybackController controller;

    public ZaldeBexPlayerListener(final StreamPlaybackController controller) {
        this.controller = controller;
    }

    @Override public final void onTracksChanged(final Tracks tracks) {

        final StreamPlaybackController controller = this.controller;
        final ExoPlayer player = controller.player;
        final AppGraph graph = controller.graph;
        // Both filtered lists feed the one-time auto selection and the menu rebuilt below.
        final TrackList audioTracks = TrackSelectionUtils.tracksOfType(tracks, C.TRACK_TYPE_AUDIO);
        final TrackList textTracks = TrackSelectionUtils.tracksOfType(tracks, C.TRACK_TYPE_TEXT);

        // pick the audio and subtitle tracks once, from the saved choice or the device language
        if(!controller.tracksApplied && (!audioTracks.isEmpty() || !textTracks.isEmpty())) {
            // The flag is only set once some audio or text track exists, so an early empty event
            // does not use up the selection; later events skip the block.
            controller.tracksApplied = true;
            final TrackPrefs prefs = ((AppSettings) graph.settings.getState().getValue()).trackPrefs;
            final String contentKey = controller.request.contentKey;
            // The device tag, for example "en-US", is the fallback language; a saved audio
            // language replaces it.
            String language = Locale.getDefault().toLanguageTag();
            TrackChoice choice;
            // A per-show entry keyed by the request's contentKey wins; with no key or no entry the
            // default choice is used, which may itself be null.
            if(contentKey == null || (choice = (TrackChoice) prefs.perShow.get(contentKey)) == null) {
                choice = prefs.defaultChoice;
            }
            if(choice != null) {
                final String preferredAudio = choice.audioLanguage;
                if(preferredAudio != null) {
                    language = preferredAudio;
                }
            }

            // Non-secondary audio tracks are preferred; when every audio track is secondary, all
            // of them stay candidates.
            final ArrayList primaryAudio = new ArrayList<>();
            AbstractList audioCandidates = primaryAudio;
            final ListIterator audioIterator = audioTracks.listIterator(0);
            while(audioIterator.hasNext()) {
                final Object track = audioIterator.next();
                if(!((TrackInfo) track).secondary) {
                    primaryAudio.add(track);
                }
            }
            if(primaryAudio.isEmpty()) {
                audioCandidates = audioTracks;
            }

            String audioLanguage;
            TrackInfo audio;
            // Without a saved audio language the device language is not used for audio; the first
            // candidate is taken. audio is null only when there are no audio tracks.
            if(choice == null || (audioLanguage = choice.audioLanguage) == null || (audio = TrackMatcher.findByLanguage(audioLanguage, audioCandidates)) == null) {
                audio = (TrackInfo) CollectionsKt.firstOrNull(audioCandidates);
            }

            final String subtitleChoice;
            if(choice != null) {
                subtitleChoice = choice.subtitleLanguage;
            } else {
                subtitleChoice = null;
            }

            TrackInfo subtitle;
            // A saved "off" gives no subtitle; a saved language picks a non-forced track in it;
            // with nothing saved the choice depends on how the audio language compares to
            // language.
            if(!Intrinsics.areEqual(subtitleChoice, "off")) {
                if(subtitleChoice == null) {
                    // Example: device "de-DE", nothing saved, first audio "en" gives regular
                    // German subtitles; audio in German or with no language goes to the forced
                    // branch.
                    if(!LanguageTags.isSameLanguage(language, audio != null ? audio.language : null) && (audio != null ? audio.language : null) != null) {
                        // audio is in another language: regular subtitles in the preferred language
                        final ArrayList regularSubtitles = new ArrayList<>();
                        final ListIterator textIterator = textTracks.listIterator(0);
                        while(textIterator.hasNext()) {
                            final Object track = textIterator.next();
                            if(!((TrackInfo) track).forced) {
                                regularSubtitles.add(track);
                            }
                        }
                        subtitle = TrackMatcher.findByLanguage(language, regularSubtitles);
                    } else {
                        // audio already matches: only a forced subtitle that is the best match in that language
                        TrackInfo forcedMatch = null;
                        final ListIterator textIterator = textTracks.listIterator(0);
                        while(textIterator.hasNext()) {
                            final TrackInfo candidate = (TrackInfo) textIterator.next();
                            if(candidate.forced && LanguageTags.isSameLanguage(language, candidate.language)) {
                                // The forced list is rebuilt for each forced candidate in the
                                // right language, and a candidate is kept only when findByLanguage
                                // over all forced tracks returns one equal to it, so at most that
                                // single best match is chosen.
                                final ArrayList forcedSubtitles = new ArrayList<>();
                                final ListIterator forcedIterator = textTracks.listIterator(0);
                                while(forcedIterator.hasNext()) {
                                    final Object track = forcedIterator.next();
                                    if(((TrackInfo) track).forced) {
                                        forcedSubtitles.add(track);
                                    }
                                }
                                if(Intrinsics.areEqual(TrackMatcher.findByLanguage(language, forcedSubtitles), candidate)) {
                                    forcedMatch = candidate;
                                    break;
                                }
                            }
                        }
                        subtitle = forcedMatch;
                    }
                } else {
                    final ArrayList regularSubtitles = new ArrayList<>();
                    final ListIterator textIterator = textTracks.listIterator(0);
                    while(textIterator.hasNext()) {
                        final Object track = textIterator.next();
                        if(!((TrackInfo) track).forced) {
                            regularSubtitles.add(track);
                        }
                    }
                    subtitle = TrackMatcher.findByLanguage(subtitleChoice, regularSubtitles);
                }
            } else {
                subtitle = null;
            }

            // The log line holds the chosen labels followed by every audio and subtitle label.
            final String audioLabel = audio != null ? audio.label : null;
            final String subtitleLabel = subtitle != null ? subtitle.label : null;
            final ArrayList audioLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(audioTracks, 10));
            final ListIterator audioLabelIterator = audioTracks.listIterator(0);
            while(audioLabelIterator.hasNext()) {
                audioLabels.add(((TrackInfo) audioLabelIterator.next()).label);
            }
            final ArrayList subtitleLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(textTracks, 10));
            final ListIterator subtitleLabelIterator = textTracks.listIterator(0);
            while(subtitleLabelIterator.hasNext()) {
                subtitleLabels.add(((TrackInfo) subtitleLabelIterator.next()).label);
            }
            Log.i("ZaldeBex",
                    DataClassOutlines.startToString("tracks auto: audio=", audioLabel, " subtitle=", subtitleLabel, " of ").append(audioLabels).append(" / ").append(subtitleLabels)
                    .toString());
            // Audio is selected only when found; text selection is always issued, with a null id
            // when none was chosen, including the "off" case.
            if(audio != null) {
                TrackSelectionUtils.selectTrack(player, C.TRACK_TYPE_AUDIO, audio.id);
            }
            TrackSelectionUtils.selectTrack(player, C.TRACK_TYPE_TEXT, subtitle != null ? subtitle.id : null);
        }

        // The menu is rebuilt on every track change, whatever tracksApplied says; a missing or
        // blank label falls back to a display name from the track's language, and the code is the
        // normalized tag.
        final ArrayList audioOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(audioTracks, 10));
        final ListIterator audioOptionIterator = audioTracks.listIterator(0);
        while(audioOptionIterator.hasNext()) {
            final TrackInfo track = (TrackInfo) audioOptionIterator.next();
            final String id = track.id;
            final String trackLanguage = track.language;
            String label = track.label;
            if(label == null || StringsKt.isBlank(label)) {
                label = LanguageTags.getDisplayName(trackLanguage);
            }
            final String code = LanguageTags.normalizeTag(trackLanguage);
            audioOptions.add(new TrackOption(id, label, code));
        }
        // Subtitle options begin with an "Off" entry whose id and code are null, followed by one
        // per text track; audio options have no such entry.
        final List offOption = CollectionsKt.listOf(new TrackOption(null, "Off", null));
        final ArrayList textOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(textTracks, 10));
        final ListIterator textOptionIterator = textTracks.listIterator(0);
        while(textOptionIterator.hasNext()) {
            final TrackInfo track = (TrackInfo) textOptionIterator.next();
            final String id = track.id;
            final String trackLanguage = track.language;
            String label = track.label;
            if(label == null || StringsKt.isBlank(label)) {
                label = LanguageTags.getDisplayName(trackLanguage);
            }
            final String code = LanguageTags.normalizeTag(trackLanguage);
            textOptions.add(new TrackOption(id, label, code));
        }
        final List subtitleOptions = CollectionsKt.plus(offOption, textOptions);
        final MutableStateFlow uiState = controller.uiState;
        // The selected ids come from the tracks argument, not from the audio and subtitle picked
        // above.
        Object value;
        // retry until the state update is applied
        while(!uiState.compareAndSet(value = uiState.getValue(),
                PlayerUiState.copy((PlayerUiState) value, null, null, null, 0, new TrackMenuState(audioOptions, subtitleOptions, TrackSelectionUtils.selectedTrackId(tracks, C.TRACK_TYPE_AUDIO), TrackSelectionUtils.selectedTrackId(tracks, C.TRACK_TYPE_TEXT)), null, false,
                false, 479))) {}
    }

    @Override public final void onIsPlayingChanged(final boolean isPlaying) {

        // Changes before the first frame are ignored; afterwards each one scrobbles START or
        // PAUSE, and a pause also saves watch progress.
        final StreamPlaybackController controller = this.controller;
        if(controller.firstFrameRendered) {
            controller.scrobble(isPlaying ? PlaybackCommand.START : PlaybackCommand.PAUSE);
            if(!isPlaying) {
                controller.saveWatchProgress();
            }
        }
    }

    @Override public final void onPlayerError(final PlaybackException error) {

        final StreamPlaybackController controller = this.controller;
        final SourceAttempt attempt = controller.attempt;
        SourceCandidate source = null;
        // The index is logged as null when there is no attempt.
        final Integer sourceIndex = attempt != null ? Integer.valueOf(attempt.index) : null;
        final String errorName = error.getErrorCodeName();
        Log.w("ZaldeBex", "playback error source=" + sourceIndex + ": " + errorName);
        final SourceAttempt failedAttempt = controller.attempt;
        if(failedAttempt != null) {
            final List sources = failedAttempt.sources;
            // source stays null with no attempt or an out-of-range index, and markSourceFailed is
            // called with it either way.
            source = (SourceCandidate) CollectionsKt.getOrNull(sources, failedAttempt.index);
        }
        controller.markSourceFailed(source);
        final SourceAttempt currentAttempt = controller.attempt;
        if(currentAttempt != null) {
            final FailoverAction action = currentAttempt.nextAction();
            // Example: "ERROR_CODE_IO_BAD_HTTP_STATUS" becomes "io bad http status" as the
            // failover reason.
            final String lowerName = StringsKt.removePrefix(error.getErrorCodeName(), "ERROR_CODE_").toLowerCase(Locale.ROOT);
            final String reason = lowerName.replace('_', ' ');
            controller.handleFailover(action, reason);
        }
    }

    @Override public final void onRenderedFirstFrame() {

        final StreamPlaybackController controller = this.controller;
        // Runs once until firstFrameRendered is cleared elsewhere; repeated frames return here.
        if(controller.firstFrameRendered) {
            return;
        }
        controller.firstFrameRendered = true;
        final SourceAttempt attempt = controller.attempt;
        SourceCandidate source = null;
        Number startupMs;
        if(attempt != null) {
            attempt.firstFrameRendered = true;
            // startupMs is the PlaybackClock time since the attempt started, or null when there is
            // no attempt or no start time.
            final Number startedAt = attempt.startedAt;
            if(startedAt != null) {
                final long start = startedAt.longValue();
                startupMs = PlaybackClock.now() - start;
            } else {
                startupMs = null;
            }
        } else {
            startupMs = null;
        }
        final SourceAttempt loggedAttempt = this.controller.attempt;
        Log.i("ZaldeBex",
                "first frame source=" + String.valueOf(loggedAttempt != null ? Integer.valueOf(loggedAttempt.index) : null) + " startupMs="
                + startupMs);
        final SourceAttempt currentAttempt = this.controller.attempt;
        if(currentAttempt != null) {
            final List sources = currentAttempt.sources;
            source = (SourceCandidate) CollectionsKt.getOrNull(sources, currentAttempt.index);
        }
        // Health stats change only when a source, its descriptor and a startup time are all
        // present.
        if(source != null) {
            final SourceDescriptor descriptor = source.source;
            if(descriptor != null) {
                if(startupMs != null) {
                    long sample = startupMs.longValue();
                    final SourceHealthRepository health = controller.graph.sourceHealth;
                    final AddonStream addonStream = descriptor.entry.stream;
                    final SourceHealthTracker tracker = health.tracker;
                    final String key = SourceKeys.keyOf(addonStream);
                    // The whole read-modify-write of the entry runs under the tracker's monitor,
                    // so code that also locks the tracker sees it whole.
                    synchronized(tracker) {
                        SourceHealth$Stats stats = (SourceHealth$Stats) tracker.entries.get(key);
                        if(stats == null) {
                            // A missing entry starts from fresh stats; when avgStartupMs is null
                            // the sample becomes the average unchanged.
                            stats = new SourceHealth$Stats();
                        }
                        // running average of the startup time over all samples
                        final Number average = stats.avgStartupMs;
                        if(average != null) {
                            final long previous = average.longValue();
                            final int samples = stats.successes;
                            // Example: average 1000 over 3 successes and a sample of 2000 gives
                            // (3000 + 2000) / 4 = 1250; integer division truncates.
                            sample = (previous * samples + sample) / (samples + 1);
                        }
                        final HashMap entries = tracker.entries;
                        final int samples = stats.successes + 1;
                        // A success also lowers the failure count by one, never below 0: 2 becomes
                        // 1, 0 stays 0.
                        final int failures = Math.max(0, stats.failures - 1);
                        final Long averageMs = sample;
                        entries.put(key, new SourceHealth$Stats(failures, samples, averageMs));
                    }
                    // The store's state flow is replaced by a tracker snapshot, then encoded as
                    // JSON with the store's serializer and written under store.key with the
                    // current wall-clock time.
                    final PersistentStore store = health.store;
                    final MutableStateFlow state = (MutableStateFlow) store.state;
                    Object current;
                    do {
                        current = state.getValue();
                    } while(!state.compareAndSet(current, health.tracker.snapshot()));
                    final KeyValueStore keyValueStore = (KeyValueStore) store.storage;
                    final String storageKey = (String) store.key;
                    final String json = Json.Default.encodeToString((KSerializer) store.serializer, state.getValue());
                    final long currentTimeMillis = System.currentTimeMillis();
                    keyValueStore.put(storageKey, new CacheEntry(currentTimeMillis, json));
                }
            }
        }
        final MutableStateFlow uiState = this.controller.uiState;
        Object value;
        // retry until the state update is applied
        while(!uiState.compareAndSet(value = uiState.getValue(), PlayerUiState.copy((PlayerUiState) value, null, PlayingState.INSTANCE, null, 0, null, null, false, false, 507))) {}
        this.controller.scrobble(PlaybackCommand.START);
    }

    @Override public final void onPlaybackStateChanged(final int state) {

        final StreamPlaybackController controller = this.controller;
        if(state != Player.STATE_BUFFERING) {
            // On end: progress is saved, STOP scrobbled, and the next episode started if the UI
            // state has one; states other than ended and buffering do nothing.
            if(state == Player.STATE_ENDED) {
                controller.saveWatchProgress();
                controller.scrobble(PlaybackCommand.STOP);
                if(((PlayerUiState) controller.uiState.getValue()).nextEpisode != null) {
                    controller.playNextEpisode();
                    return;
                }
            }
        } else if(controller.firstFrameRendered && controller.player.getPlayWhenReady()) {
            final SourceAttempt attempt = controller.attempt;
            SourceCandidate source;
            if(attempt != null) {
                final List sources = attempt.sources;
                source = (SourceCandidate) CollectionsKt.getOrNull(sources, attempt.index);
            } else {
                source = null;
            }
            final SourceAttempt currentAttempt = controller.attempt;
            if(currentAttempt != null) {
                // keep only the buffering events of the last minute
                final long now = PlaybackClock.now();
                final ArrayDeque bufferingTimes = currentAttempt.bufferingTimes;
                bufferingTimes.addLast(now);
                // Entries strictly older than 60000 ms drop out: buffering at 0, 10, 20 and 30 s
                // gives 4 entries and a failover check, and at 70 s the 0 s entry leaves while 10
                // s (exactly 60000 ms old) stays, so 4 remain.
                while(!bufferingTimes.isEmpty() && now - ((Number) bufferingTimes.first()).longValue() > 60000L) {
                    bufferingTimes.removeFirst();
                }
                FailoverAction action;
                // Three or fewer events in the window count as healthy; the window is kept on the
                // SourceAttempt.
                if(bufferingTimes.size() > 3) {
                    action = currentAttempt.nextAction();
                } else {
                    action = FailoverAction.Healthy.INSTANCE;
                }
                if(!(action instanceof FailoverAction.Healthy)) {
                    controller.markSourceFailed(source);
                }
                // handleFailover gets every action, Healthy included, while the source is marked
                // failed only for the others.
                controller.handleFailover(action, "buffering too often");
            }
        }
    }
}
