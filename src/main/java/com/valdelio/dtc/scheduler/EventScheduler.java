/*
 * Drives the daily event timetable from configured HH:mm times. start() registers a once-a-minute
 * check that starts the event when the clock minute equals a configured time. It also works out
 * the next target into nextEvent and nextEventTime, starts EventDurationTask and queues 10-, 5-
 * and 1-minute warnings for that target; stop() cancels all three kinds of task. checkTime and
 * updateNextTime parse the config list on every call, while the sorted schedule list is only read
 * by getMillisUntilNextEvent. Warnings must be queued after updateNextTime, since they are timed
 * from nextEvent.
 */
package com.valdelio.dtc.scheduler;

import com.valdelio.dtc.DTCPlugin;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class EventScheduler {

    private final DTCPlugin plugin;
    /**
     * Id of the per-minute check; -1 until start() runs.
     */
    private int taskId = -1;
    private BukkitTask durationTask;
    /**
     * Next target as LocalTime.toString text, such as 09:00, which the placeholders parse back;
     * null until first worked out.
     */
    private String nextEventTime;
    /**
     * Next target as a full date-time, today or tomorrow; null when no valid time is configured.
     */
    private LocalDateTime nextEvent;
    private List<String> scheduleTimes = new ArrayList<>();
    private final List<BukkitTask> warningTasks = new ArrayList<>();
    /**
     * Parsed times from scheduleTimes in ascending order, with unparsable entries dropped.
     */
    private final List<LocalTime> schedule = new ArrayList<>();

    public EventScheduler(DTCPlugin plugin) {
        this.plugin = plugin;
        loadSchedule();
    }

    public void start() {
        // The period is 1200 ticks, one minute at 20 ticks per second. The first run comes on a
        // later tick, after the rest of start() has set nextEvent.
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this::checkTime, 0L, 20L * 60);
        updateNextTime();
        durationTask = new EventDurationTask(plugin).runTaskTimer(plugin, 20L, 20L);
        scheduleWarnings();
    }

    public void reloadSchedule() {
        // The old tasks are cancelled first so that reloading does not leave duplicate timers
        // running.
        stop();
        loadSchedule(); // vuelve a cargar la lista desde config
        start();        // reinicia el calendario
    }

    public void setNextEvent(LocalDateTime time) {
        // Only stores the value; warnings already queued keep their old timing until
        // scheduleWarnings runs again.
        this.nextEvent = time;
    }

    public LocalDateTime getNextEvent() {
        return nextEvent;
    }

    private void scheduleWarnings() {
        // Warnings still pending for an earlier target are dropped.
        warningTasks.forEach(BukkitTask::cancel);
        warningTasks.clear();

        if (nextEvent == null) return;

        long[] minutesBefore = {10, 5, 1};

        for (long min : minutesBefore) {
            LocalDateTime warnTime = nextEvent.minusMinutes(min);
            // Whole seconds become ticks. Example: for a 14:00 target at 13:45, the 10-minute
            // warning falls at 13:50, 300 s or 6000 ticks away. Warnings already past get a delay
            // of 0 or less and are skipped.
            long delay = Duration.between(LocalDateTime.now(), warnTime).getSeconds() * 20;
            if (delay > 0) {
                BukkitTask task = Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    // The first online player fills the player placeholders in the lines, or null
                    // when nobody is online.
                    Player placeholderPlayer = Bukkit.getOnlinePlayers().stream().findFirst().orElse(null);
                    List<String> lines = plugin.getLangManager().getWarningMessages((int) min, placeholderPlayer);
                    for (String line : lines) {
                        Bukkit.broadcastMessage(line);
                    }
                }, delay);
                warningTasks.add(task);
            }
        }
    }

    public void stop() {
        // taskId keeps its old value after cancelling; start() overwrites it.
        if (taskId != -1) {
            Bukkit.getScheduler().cancelTask(taskId);
        }
        if (durationTask != null) {
            durationTask.cancel();
        }

        // Cancelar todos los avisos programados
        for (BukkitTask task : warningTasks) {
            task.cancel();
        }
        warningTasks.clear();
    }

    /**
     * Keeps the valid times, ascending, in the list that getMillisUntilNextEvent reads.
     */
    public void loadSchedule() {
        this.scheduleTimes = plugin.getConfigManager().getEventTimes();
        schedule.clear();
        for (String time : scheduleTimes) {
            try {
                schedule.add(LocalTime.parse(time, DateTimeFormatter.ofPattern("HH:mm")));
            } catch (Exception ignored) {
            }
        }
        // A null comparator sorts by LocalTime's natural order.
        schedule.sort(null);
    }

    public String getNextFormatted() {
        if (nextEvent == null) return "Desconocido";

        Duration duration = Duration.between(LocalDateTime.now(), nextEvent);
        long seconds = duration.getSeconds();
        // A target that is now or already past shows the same fallback as a missing one.
        if (seconds <= 0) return "Desconocido";

        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;

        // Example: 3725 seconds gives 01:02:05.
        return String.format("%02d:%02d:%02d", hours, minutes, secs);
    }

    public String getNextTimeString() {
        return nextEventTime != null ? nextEventTime : "desconocido";
    }

    private void checkTime() {
        // While an event runs, this also skips the exact-second warnings.
        if (plugin.getCoreManager().isEventActive()) return; // Saltar si ya hay un evento activo

        checkWarnings();

        // Truncated to the minute so it can equal a parsed HH:mm time; since the check runs once a
        // minute, each configured minute is normally matched once.
        LocalTime now = LocalTime.now().withSecond(0).withNano(0);
        List<String> eventTimes = plugin.getConfigManager().getEventTimes();

        for (String time : eventTimes) {
            try {
                LocalTime eventTime = LocalTime.parse(time, DateTimeFormatter.ofPattern("HH:mm"));
                if (now.equals(eventTime)) {
                    plugin.getCoreManager().startEvent();
                    // Moves the target past the current minute, because only times strictly after
                    // now are chosen, and schedules the warnings for it.
                    updateNextTime();
                    scheduleWarnings();
                    break;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Needs at least one valid time: an empty schedule reaches schedule.get(0), which throws
     * IndexOutOfBoundsException. Example: [09:00, 18:00] at 20:00 gives 09:00 tomorrow, 13 hours
     * away.
     */
    public long getMillisUntilNextEvent() {
        LocalTime now = LocalTime.now();
        for (LocalTime scheduledTime : schedule) {
            if (scheduledTime.isAfter(now)) {
                return Duration.between(now, scheduledTime).toMillis();
            }
        }
        // Si ya no hay hoy, usar el primero de mañana
        LocalTime first = schedule.get(0);
        return Duration.between(now, first).plusDays(1).toMillis();
    }

    public void updateNextTime() {
        LocalTime now = LocalTime.now();
        List<String> times = plugin.getConfigManager().getEventTimes();

        LocalTime closest = null;
        LocalTime earliest = null;

        for (String timeStr : times) {
            try {
                LocalTime t = LocalTime.parse(timeStr, DateTimeFormatter.ofPattern("HH:mm"));
                // Keeps the smallest time strictly after now and, separately, the smallest time
                // overall.
                if (t.isAfter(now) && (closest == null || t.isBefore(closest))) {
                    closest = t;
                }
                if (earliest == null || t.isBefore(earliest)) {
                    earliest = t;
                }
            } catch (Exception ignored) {
            }
        }

        // When nothing remains today, the earliest valid entry is used for tomorrow. For example,
        // ["18:00", "09:00"] at 20:00 picks 09:00.
        if (closest == null) {
            closest = earliest; // primer evento del siguiente día
        }

        this.nextEventTime = (closest != null) ? closest.toString() : "desconocido";

        if (closest != null) {
            LocalDateTime nextDate = LocalDateTime.now().withHour(closest.getHour()).withMinute(closest.getMinute()).withSecond(0).withNano(0);
            // Tomorrow's earliest time is before now, so a day is added: the 09:00 example above
            // becomes 09:00 tomorrow.
            if (closest.isBefore(now)) {
                // Si el evento ya pasó hoy, programarlo para mañana
                nextDate = nextDate.plusDays(1);
            }
            this.nextEvent = nextDate;
        } else {
            this.nextEvent = null;
        }
    }

    private void checkWarnings() {
        if (nextEvent == null) return;
        long secondsUntil = Duration.between(LocalDateTime.now(), nextEvent).getSeconds();

        // Used only to fill placeholders: the first online player, or an offline player looked up
        // by the name Servidor when nobody is online.
        OfflinePlayer placeholderPlayer = Bukkit.getOnlinePlayers().isEmpty() ? Bukkit.getOfflinePlayer("Servidor") : Bukkit.getOnlinePlayers().iterator().next();

        // Fires only when the whole-second gap is exactly 600, 300 or 60 at the moment of the
        // per-minute check.
        if (secondsUntil == 600) {
            plugin.getLangManager().getWarningMessages(10, placeholderPlayer)
                    .forEach(msg -> Bukkit.broadcastMessage(plugin.getLangManager().color(msg)));
        } else if (secondsUntil == 300) {
            plugin.getLangManager().getWarningMessages(5, placeholderPlayer)
                    .forEach(msg -> Bukkit.broadcastMessage(plugin.getLangManager().color(msg)));
        } else if (secondsUntil == 60) {
            plugin.getLangManager().getWarningMessages(1, placeholderPlayer)
                    .forEach(msg -> Bukkit.broadcastMessage(plugin.getLangManager().color(msg))); // enviar línea por línea
        }
    }
}
