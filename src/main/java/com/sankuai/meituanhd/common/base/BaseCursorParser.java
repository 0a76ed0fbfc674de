package com.sankuai.meituanhd.common.base;

import android.content.Context;
import android.database.Cursor;

import org.json.JSONException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import roboguice.util.RoboAsyncTask;
import unnamed.ApiException;

/**
 * Reads a DAO's rows in the background: opens the database, runs its query with the given
 * selection arguments, hands the cursor to {@link #parse}, closes the database.
 */
public abstract class BaseCursorParser<T> extends RoboAsyncTask<T> {
	private final BaseDatabase dao;
	private final String[] selectionArgs;

	protected BaseCursorParser(Context context, BaseDatabase dao, String[] selectionArgs) {
		super(context);
		this.dao = dao;
		this.selectionArgs = selectionArgs;
	}

	public abstract T parse(Cursor cursor);

	/** The T that the subclass binds; a list where a raw subclass leaves it open. */
	protected Class getResultClass() {
		Type type = getClass().getGenericSuperclass();
		while (type instanceof Class && type != BaseCursorParser.class) {
			type = ((Class) type).getGenericSuperclass();
		}
		Type result = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
		if (result instanceof ParameterizedType) {
			result = ((ParameterizedType) result).getRawType();
		}
		return result instanceof Class ? (Class) result : ArrayList.class;
	}

	@Override
	public T call() {
		dao.open(false);
		try {
			Cursor cursor = dao.query(null, selectionArgs, null, null, null);
			try {
				return parse(cursor);
			} finally {
				if (!Cursor.class.isAssignableFrom(getResultClass())) {
					cursor.close();
				}
			}
		} finally {
			if (!Cursor.class.isAssignableFrom(getResultClass())) {
				dao.close();
			}
		}
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onSuccess(T result) throws JSONException, ApiException {
	}

	@Override
	protected void onException(Exception e) {
	}

	@Override
	protected void onFinally() {
	}
}
