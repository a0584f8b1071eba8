ALTER TABLE protected_object DROP COLUMN size;
ALTER TABLE protected_object DROP COLUMN last_write_date;
ALTER TABLE protected_object DROP COLUMN quick_xor_hash;
ALTER TABLE protected_object DROP COLUMN metadata;
ALTER TABLE protected_object DROP COLUMN verification_status;
