package com.peltara.assessment;

import com.peltara.scan.bytes.ByteKey;
import com.peltara.scan.results.bytes.ByteResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An assessment is some analysis gathered by a scanner for a {@link Resource}.
 * 
 */
public class AssessmentRecord implements TypeMatcher, ResultConsumer {

	private static final Logger LOG = LoggerFactory.getLogger(AssessmentRecord.class);

	private ByteResult data;
	private final long id;
	private final Visitor heuristic;

	/**
	 * Any non-null value that is not a ByteResult throws ClassCastException.
	 */
	@Override
	public void accept(Object data) {
		setData((ByteResult) data);
	}

	/**
	 * Data starts as null until setData or accept supplies it.
	 */
	public AssessmentRecord(final long id, final Visitor heuristic) {
		this.id = id;
		this.heuristic = heuristic;
	}

	public long getId() {
		return id;
	}

	public Visitor getHeuristic() {
		return heuristic;
	}

	public void setData(ByteResult assessment) {
		this.data = assessment;
	}

	/**
	 * Equality uses only the id. Data and heuristic are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		LOG.debug("" + this + " equals " + obj);
		boolean equal = true;
		if (this == obj) {
			// same reference to same objectL just continue
		} else if (obj instanceof AssessmentRecord) {
			AssessmentRecord rhs = (AssessmentRecord) obj;
			// currently, id is a proxy for the underlying object values
			equal = this.id == rhs.id;
		} else {
			equal = false;
		}
		return equal;
	}

	@Override
	public int hashCode() {
		return new org.apache.commons.lang.builder.HashCodeBuilder(51, 663).append(id).hashCode();
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("has assessment id=").append(id);
		if (heuristic != null) {
			buf.append(" ").append(heuristic);
		} else {
			buf.append(" via unknown heuristic");
		}
		return buf.toString();
	}
	
	/**
	 * By default, all assessment records match ByteKeys. Consumers of this
	 * class may extend or simply override this method to change the default
	 * behavior.
	 * 
	 * @see TypeMatcher
	 */
	@Override
	public boolean matches(Class type) {
		// This is an exact class match, so subclasses of ByteKey do not match.
		return type.equals(ByteKey.class);
	}
}
/* AssessmentRecord.java */
