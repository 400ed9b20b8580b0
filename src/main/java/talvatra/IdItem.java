/*
 * A custom menu entry known only by a string id. Visitors get the id through visitLabel, where
 * MenuBuilder hands it to the MenuCallback, and the id is persisted under the key "id".
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class IdItem implements MenuItem2 {
	private String id;

	public IdItem() {
	}

	public IdItem(String id) {
		this.id = id;
	}


	/// MenuItem2 implementation

	public String getLabel(@NotNull LabelProvider labelFormatter) {
		return labelFormatter.format(id);
	}

	public void accept(@NotNull MenuItemVisitor visitor) {
		visitor.visitLabel(id);
	}

	@Override
	public String toString() {
		return "id " + id;
	}


	/// State persistence

	public void writeTo(@NotNull StateWriter writer) {
		writer.writeString("id", id);
	}

	public void readFrom(@NotNull StateReader reader) {
		id = reader.readString("id", id);
	}


}
