/*
 * Exposes recording-task scheduling to JavaScript in a WebView, backed by a recording service that
 * the constructor binds asynchronously. Each entry point that touches tasks reaches the service
 * only through getServiceOptional, which stays empty until the connection callback sets
 * serviceBound. Calls made before binding or after a disconnect therefore fall back to error
 * codes, "[]" or "{}". Task ids arrive as strings and are looked up in the service's own task
 * list; that list and the id counter belong to the service, and scheduleTask changes them while
 * holding the list's monitor.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.webkit.JavascriptInterface;

import com.telvovia.stbemu.pvr.MagPvrService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import io.reactivex.internal.functions.Functions;

public class PvrTaskBridge extends unnamed.BaseBridge
{
	/**
	 * Set by the connection callback and left as is on disconnect; getServiceOptional hides it
	 * while serviceBound is false.
	 */
	public MagPvrService service;
	/**
	 * CreateTask returns -9 once the service holds this many tasks; SetMaxRecordingCnt replaces
	 * the value.
	 */
	public int maxRecordingCount = 10;
	public boolean serviceBound = false;

	public PvrTaskBridge(final JsCallback jsCallback) {
		super(jsCallback);
		final Context context = jsCallback.getContext();
		context.bindService(new Intent(context, MagPvrService.class), new ServiceConnection() {
			@Override
			public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
				service = ((MagPvrService.ServiceBinder)binder).outer;
				serviceBound = true;
			}
			
			@Override
			public void onServiceDisconnected(final ComponentName componentName) {
				serviceBound = false;
			}
		}, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Under the task-list monitor, takes the next id from the service counter (counter 4 gives id
	 * 5), appends the task and routes its state events to the service. Listeners are notified only
	 * after the lock is released. Always returns true.
	 */
	public static Boolean scheduleTask(final PvrRecordingTask task, final MagPvrService svc) {
		task.toString();
		synchronized (svc.tasks) {
			task.setId(++svc.taskCounter);
			svc.tasks.add(task);
			task.observeState().subscribe(result -> svc.onTaskEvent(task, result), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, RxDefaults.NO_OP_CONSUMER);
		}
		svc.notifyTasksChanged();
		return true;
	}

	/**
	 * At most one task may match. None gives null, so findTaskOptional is empty; duplicates throw
	 * IllegalStateException.
	 */
	public static PvrTask findTaskById(final int targetTaskId, final ElementStream<PvrTask> tasks) {
		final Iterator iterator = new FilterIterator<>(tasks.iterator, (Predicate<PvrTask>)(task -> task.getId() == targetTaskId));
		if (!iterator.hasNext()) {
			return null;
		}
		final Object task = iterator.next();
		if (iterator.hasNext()) {
			throw new IllegalStateException("Stream contains more than one element");
		}
		return (PvrTask)task;
	}

	/**
	 * Only strictly positive millisecond times pass, so 0, the value parseTime returns on failure,
	 * is logged and rejected.
	 */
	public static boolean isValidTime(final long time) {
		if (time > 0L) {
			return true;
		}
		Logger.DEFAULT.logFormat("Incorrect time: %d", new Object[] { time });
		return false;
	}

	/**
	 * Splits on both forward and back slashes so a ".." segment is found in either style, e.g.
	 * /media/USB-1/../data gives true while /media/USB-1/a..b gives false.
	 */
	private static boolean hasParentSegment(final String path) {
		for (final String segment : path.split("[/\\\\]")) {
			if (segment.equals("..")) {
				return true;
			}
		}
		return false;
	}

	public String serializeTask(final OptionalValue<PvrTask> taskOpt, final PvrTask task) {
		return this.toJson(task);
	}

	/**
	 * Returns -4 for a non-numeric id or an id with no task, -1 when no service is bound, and
	 * otherwise the 0 or -3 from updateEndTime.
	 */
	@JavascriptInterface
	public int ChangeEndTime(final String taskIdStr, final String endTimeStr) {
		this.beforeCall();
		int targetTaskId;
		try {
			targetTaskId = Integer.parseInt(taskIdStr);
		}
		catch (NumberFormatException ex) {
			return this.returnValue(-4);
		}
		final OptionalValue<MagPvrService> serviceOpt = this.getServiceOptional();
		return this.returnValue(((Integer)(!serviceOpt.isPresent() ? OptionalValue.EMPTY : OptionalValue.ofNullable(this.changeEndTime(targetTaskId, endTimeStr, serviceOpt.value))).orElse(-1)).intValue());
	}

	/**
	 * The order of the checks fixes the returned code: -1 for no service, -9 at the task limit, -1
	 * for a non-positive time, -3 for a start after the end or a span over one day, -5 for a
	 * disallowed path. Otherwise it returns the new id, or -4 if no id results.
	 */
	@JavascriptInterface
	public String CreateTask(final String name, final String filePath, final long startTime, final long endTime)
	{
		this.beforeCall();
		final MagPvrService svc = this.getServiceOptional().orElse(null);
		if (svc == null) {
			Logger.DEFAULT.logFormat("PVR service not initialized!", new Object[0]);
			return String.valueOf(-1);
		}
		if (svc.tasks.size() >= this.maxRecordingCount) {
			return String.valueOf(-9);
		}
		if (!this.isValidTime(startTime) || !this.isValidTime(endTime)) {
			return String.valueOf(-1);
		}
		final Date startDate = new Date(startTime);
		final Date endDate = new Date(endTime);
		final boolean valid;
		if (startDate.after(endDate)) {
			Logger.DEFAULT.logFormat("Start date is after end date: %s or %s", new Object[] { startDate, endDate });
			valid = false;
		}
		else {
			final Date duration = new Date(endDate.getTime() - startDate.getTime());
			// Spans up to DAY_IN_MILLIS (86,400,000 ms) inclusive pass: exactly 24 hours is
			// accepted, one millisecond more gives -3, and equal start and end also pass.
			if (duration.getTime() <= DateUtils.DAY_IN_MILLIS) {
				valid = true;
			}
			else {
				Logger.DEFAULT.logFormat("Incorrect time range %s. Should be less then 24 hours", new Object[] { duration });
				valid = false;
			}
		}
		if (!valid) {
			return String.valueOf(-3);
		}
		// A path must start with one of the listed prefixes and contain no ".." segment, e.g.
		// /storage/rec.ts passes while /storage/../rec.ts and /sdcard/rec.ts give -5.
		final boolean allowedPath = (filePath.startsWith("/media/USB-") || filePath.startsWith("/ram/media/USB-") || filePath.startsWith("USB-") || filePath.startsWith("/storage/") || filePath.startsWith("/usbdisk") || filePath.startsWith("/media/usbdisk")) && !hasParentSegment(filePath);
		if (!allowedPath) {
			Logger.DEFAULT.logFormat("Wrong file name %s", new Object[] { filePath });
			return String.valueOf(-5);
		}
		Context ctx = this.getContextProvider().provide();
		PvrRecordingTask task = new PvrRecordingTask(ctx);
		task.name = name;
		task.filePath = StorageFiles.normalizePath(filePath);
		task.startTime = startTime;
		task.endTime = endTime;
		final OptionalValue<MagPvrService> serviceOpt = this.getServiceOptional();
		// The service is fetched again here; if it went away since the first check, the chain
		// stays empty and -4 is returned.
		final OptionalValue scheduledOpt = !serviceOpt.isPresent() ? OptionalValue.EMPTY : OptionalValue.ofNullable(scheduleTask(task, serviceOpt.value));
		final OptionalValue taskIdOpt = !scheduledOpt.isPresent() ? OptionalValue.EMPTY : OptionalValue.ofNullable(task.id);
		return this.returnValue((String)(!taskIdOpt.isPresent() ? OptionalValue.EMPTY : OptionalValue.ofNullable(String.valueOf((Integer)taskIdOpt.value))).orElse(String.valueOf(-4)));
	}

	/**
	 * Types 0 and 1 keep the recorded file and 2 and 3 delete it first; any other value is logged,
	 * and in every case the task is removed from the service.
	 */
	public void applyTaskType(final int taskType, final MagPvrService svc, final PvrRecordingTask task) {
		switch (taskType) {
			case 0:
			case 1: {
				// the recorded file is kept
				break;
			}
			case 2:
			case 3: {
				StorageFiles.remove(task.filePath);
				break;
			}
			default: {
				Logger.logError("Incorrect type: %s", taskType);
				break;
			}
		}
		svc.removeTask(task);
	}

	/**
	 * Runs the service's task list through a one-element flat map, a no-op peek and an id filter,
	 * then casts each match to a recording task and passes it to applyTaskType.
	 */
	public void removeMatchingTasks(final int targetTaskId, final int taskType, final MagPvrService svc) {
		final ElementStream taskStream = ElementStream.ofList(svc.tasks);
		final FlatMapIterator flatTasks = new FlatMapIterator(taskStream.iterator, (Function<PvrTask, ElementStream>)(task -> ElementStream.ofArray(new PvrTask[] { task })));
		final PeekIterator peekTasks = new PeekIterator<>(flatTasks, (Consumer<PvrTask>)(task -> {}));
		final FilterIterator matchingTasks = new FilterIterator<>(peekTasks, (Predicate<PvrTask>)(task -> task.getId() == targetTaskId));
		final MappingIterator recordings = new MappingIterator<>(matchingTasks, TaskCast.INSTANCE);
		while (recordings.hasNext()) {
			final PvrRecordingTask recording = (PvrRecordingTask) recordings.next();
			this.applyTaskType(taskType, svc, recording);
		}
	}

	/**
	 * Gives "[]" when no service is bound, otherwise the JSON of the whole task list.
	 */
	@JavascriptInterface
	public String GetAllTasks() {
		final OptionalValue<MagPvrService> serviceOpt = this.getServiceOptional();
		final OptionalValue taskListOpt = !serviceOpt.isPresent() ? OptionalValue.EMPTY : OptionalValue.ofNullable(serviceOpt.value.tasks);
		final Object json = (!taskListOpt.isPresent() ? OptionalValue.EMPTY : OptionalValue.ofNullable(this.toJson((List)taskListOpt.value))).value;
		return this.returnValue((String)(json == null ? "[]" : json));
	}

	/**
	 * Gives "{}" for a non-numeric id, a missing service or an unknown id; a duplicated id throws
	 * from findTaskById.
	 */
	@JavascriptInterface
	public String GetTaskByID(final String taskIdStr) {
		int taskId;
		try {
			taskId = Integer.parseInt(taskIdStr);
		}
		catch (NumberFormatException ex) {
			return this.returnValue("{}");
		}

		final OptionalValue<PvrTask> taskOpt = this.findTaskOptional(taskId);
		final Object json = (!taskOpt.isPresent() ? OptionalValue.EMPTY : OptionalValue.ofNullable(this.serializeTask(taskOpt, taskOpt.value))).value;
		return this.returnValue((String)(json != null ? json : "{}"));
	}

	/**
	 * Parses a JSON array of ints such as [3,7] and returns the JSON of every task whose id is
	 * listed, in task-list order; with no service the result list is empty.
	 */
	@JavascriptInterface
	public String GetTasksByIDs(final String jsonIds) {
		final ArrayList targetIds = (ArrayList) JsonSupport.GSON
				.fromJson(jsonIds, new TypeCapture<List<Integer>>() {}.type);
		final ElementStream<MagPvrService> serviceStream = this.getServiceOptional().toStream();
		final MappingIterator taskLists = new MappingIterator<>(serviceStream.iterator, ServiceTasks.INSTANCE);
		final FlatMapIterator allTasks = new FlatMapIterator(taskLists, (Function<List, ElementStream>)ElementStream::ofList);
		final FilterIterator matchingTasks = new FilterIterator<>(allTasks, (Predicate<PvrTask>)(task -> targetIds.contains(task.getId())));
		final ArrayList result = new ArrayList<>();
		while (matchingTasks.hasNext()) {
			result.add(matchingTasks.next());
		}
		return this.returnValue(this.toJson(result));
	}

	public final OptionalValue<MagPvrService> getServiceOptional() {
		if (this.serviceBound) {
			return OptionalValue.ofNullable(this.service);
		}
		return OptionalValue.EMPTY;
	}

	/**
	 * Chains service, task list, stream and single-match lookup; any empty step yields EMPTY, and
	 * a null from findTaskById also ends empty.
	 */
	public final OptionalValue<PvrTask> findTaskOptional(final int targetTaskId) {
		final OptionalValue<MagPvrService> serviceOpt = this.getServiceOptional();
		OptionalValue<List<PvrTask>> taskListOpt = 
				serviceOpt.isPresent() ? OptionalValue.ofNullable(serviceOpt.value.tasks) : OptionalValue.EMPTY;
		OptionalValue<ElementStream<PvrTask>> taskStreamOpt = 
				taskListOpt.isPresent() ? OptionalValue.ofNullable(ElementStream.ofList(taskListOpt.value)) : OptionalValue.EMPTY;
		OptionalValue<PvrTask> taskOpt = taskStreamOpt.isPresent() ? 
				OptionalValue.ofNullable(findTaskById(targetTaskId, taskStreamOpt.value)) : OptionalValue.EMPTY;
		return taskOpt;
	}

	/**
	 * Unparseable ids are logged and ignored, and nothing happens when no service is bound;
	 * otherwise taskType is applied to each task with that id.
	 */
	@JavascriptInterface
	public void RemoveTask(final String taskIdStr, final int taskType) {
		this.beforeCall();
		int targetTaskId;
		try {
			targetTaskId = Integer.parseInt(taskIdStr);
		}
		catch (NumberFormatException ex) {
			Logger.DEFAULT.logFormat("Incorrect task id: %s", new Object[] { taskIdStr });
			return;
		}
		final OptionalValue<MagPvrService> serviceOpt = this.getServiceOptional();
		if (serviceOpt.value == null) {
			return;
		}
		this.removeMatchingTasks(targetTaskId, taskType, serviceOpt.value);
	}

	/**
	 * Takes effect on the next CreateTask: with 10 tasks held, a limit of 10 refuses with -9 while
	 * 11 allows one more; existing tasks are untouched.
	 */
	@JavascriptInterface
	public void SetMaxRecordingCnt(final int maxCount) {
		this.beforeCall();
		this.maxRecordingCount = maxCount;
	}

	/**
	 * Tries "yyyyMMddHHmmss" in the default locale and time zone, then falls back to seconds
	 * scaled to milliseconds, e.g. 2.5 gives 2500. A value that is neither, and other failures in
	 * the date parse, are logged and give 0.
	 */
	public final long parseTime(final String timeStr) {
		try {
			return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(timeStr).getTime();
		}
		catch (ParseException ex) {
			try {
				return (long)(Double.parseDouble(timeStr) * 1000.0);
			}
			catch (NumberFormatException notANumber) {
				Logger.DEFAULT.logThrowable(notANumber);
				return 0L;
			}
		}
		catch (Exception failure) {
			Logger.DEFAULT.logThrowable(failure);
			return 0L;
		}
	}

	/**
	 * Stores the parsed end time, then keeps the task only if that time is nonzero and not before
	 * the start. For example, start 5000 with end 4000, or an unparseable string giving 0, removes
	 * the task and returns -3.
	 */
	public Integer updateEndTime(final String endTimeStr, final MagPvrService svc, final PvrRecordingTask recording) {
		recording.setEndTime(this.parseTime(endTimeStr), true);
		if (recording.endTime != 0L && recording.endTime >= recording.startTime) {
			return 0;
		}
		svc.removeTask(recording);
		return -3;
	}

	public Integer changeEndTime(final int targetTaskId, final String endTimeStr, final MagPvrService svc) {
		final OptionalValue<PvrTask> taskOpt = this.findTaskOptional(targetTaskId);
		final OptionalValue recordingOpt = !taskOpt.isPresent() ? OptionalValue.EMPTY : OptionalValue.ofNullable((PvrRecordingTask)taskOpt.value);
		return (Integer)(!recordingOpt.isPresent() ? OptionalValue.EMPTY : OptionalValue.ofNullable(this.updateEndTime(endTimeStr, svc, (PvrRecordingTask)recordingOpt.value))).orElse(-4);
	}

	/**
	 * Parses both time strings with parseTime and forwards to the numeric overload, passing
	 * channelName as the file path; an unparseable time becomes 0 and ends with -1.
	 */
	@JavascriptInterface
	public String CreateTask(final String name, final String channelName, final String startTimeStr, final String endTimeStr) {
		return this.CreateTask(name, channelName, this.parseTime(startTimeStr), this.parseTime(endTimeStr));
	}
}
