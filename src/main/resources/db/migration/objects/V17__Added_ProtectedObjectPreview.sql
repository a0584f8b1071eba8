CREATE TABLE protected_object_preview (
    protected_object_guid VARCHAR(36) PRIMARY KEY,
    preview VARCHAR(4096)
);
