/*
 * Callbacks for a feedback request: one before it starts, then one with its results or an error
 * message.
 */
package com.lorrerix.interfaces;

import java.util.List;

import com.lorrerix.model.FeedbackModel;

public interface FeedbackInterface {
	void onFeedbackPreexecute();
	void onFeedbackProcessFinish(List<FeedbackModel> feedbackList, String errorMessage);
}
